/*
 * Binds a list of ColorItem resource ids to swatch rows inflated from item_color and tracks one
 * selected position. A tap stores the tapped position and rebinds every row so only that row shows
 * the selected highlight. It then passes the tap to the ColorClickListener given at construction.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.watermarkphotoswithlogotextqr.R;

import java.util.List;

/**
 * A row of colour swatches; the swatch at selectedPosition is highlighted and a tap reports its
 * position.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {

    public interface ColorClickListener {
        void onColorClick(View view, int position);
    }

    public final List<ColorItem> items;
    public final Context context;
    public final ColorClickListener listener;
    /**
     * Starts at 0, so the first swatch is highlighted until a tap or a caller changes it.
     */
    public int selectedPosition;

    public ColorAdapter(List<ColorItem> items, Context context, ColorClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.swatch.setBackgroundColor(context.getResources().getColor(items.get(position).color));
        // Colour 0 is fully transparent; setting it on every bind clears the highlight left on a
        // recycled row.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selected) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs after the selection and the rebind, so it already sees the new
                // selectedPosition.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onColorClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final View swatch;

        public Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.swatch);
        }
    }
}
