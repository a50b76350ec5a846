package app.listeners;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmevia.watermarkphotoswithlogotextqr.R;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Grid adapter over drawable resource ids. Each cell loads its drawable into that row's image
 * view.
 */
public class StickerAdapter extends BaseAdapter {
    public ArrayList<Integer> stickerIds;
    public Context context;
    public LayoutInflater inflater;
    /**
     * This is overwritten on every getView call, so it only refers to the most recently bound
     * row's image.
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
        // Ids are list positions, so they shift whenever stickerIds changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; a new row is inflated only when convertView
        // is null.
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.sticker_item, null);

        editingImage = (ImageView)vi.findViewById(R.id.img_editing);
        int drawableId = stickerIds.get(position);
        c1.h_2 requestManager = c1.b_2.e(context);
        Integer model = drawableId;
        c1.g_2 request = requestManager.l();
        request.G = model;
        request.J = true;
        Context requestContext = request.B;
        int resourceFlag = b2.a.d;
        ConcurrentMap<String, f1.m_2> versionKeys = b2.b_2.a;
        String packageName = requestContext.getPackageName();
        // one version key is cached per package
        f1.m_2 versionKey = b2.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo info = null;
            try {
                info = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        u0.a.l("Cannot resolve info for").append(requestContext.getPackageName()).toString(), e);
            }
            // When package info cannot be read, a random id stands in for the version code.
            String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            versionKey = new b2.d_2(version);
            // Another caller may have stored a key for this package first. putIfAbsent keeps that
            // key, so every request shares the same one.
            f1.m_2 existingKey = b2.b_2.a.putIfAbsent(packageName, versionKey);
            if (existingKey != null) {
                versionKey = existingKey;
            }
        }
        // only the night-mode bits of the UI mode
        int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
        b2.a signature = new b2.a(nightMode, versionKey);
        request.a((y1.e_2) new y1.e_2().k(signature)).s(editingImage);
        System.gc();
        return vi;
    }
}
