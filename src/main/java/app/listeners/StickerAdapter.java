/*
 * Supplies sticker thumbnails to an AdapterView from a list of drawable resource IDs, loading each
 * into its row's image with Glide. The items are the IDs themselves, and the item IDs are the
 * positions.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmevia.watermarkphotoswithlogotextqr.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so changes to the caller's list show up in getCount and
     * getView.
     */
    public ArrayList<Integer> stickerIds;
    public Context context;
    public LayoutInflater inflater;
    /**
     * This field is overwritten on every getView call, so it refers to the most recently bound
     * row's image only.
     */
    public ImageView editingImage;

    public StickerAdapter(Context c, ArrayList<Integer> stickerIds){
        context = c;
        this.stickerIds = stickerIds;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and a new row is inflated only when convertView is null.
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.sticker_item, null);

        editingImage = (ImageView)vi.findViewById(R.id.img_editing);
        int drawableId = stickerIds.get(position);
        // Glide loads the resource asynchronously and replaces any load started earlier on a
        // recycled row's image.
        Glide.with(context).load(drawableId).into(editingImage);
        System.gc();
        return vi;
    }
}
