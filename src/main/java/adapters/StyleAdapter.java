/*
 * Binds a list of typefaces to TextView rows inflated from item_style, each row drawn in its own
 * typeface, and tracks one selected position. A tap stores the position and rebinds all rows so
 * only that row carries the selected colour. It then hands the position to the
 * OnStyleClickListener, whose implementations pass it to the editor's applyTextStyle.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.watermarkphotoswithlogotextqr.R;

import java.util.List;

/**
 * A row of font samples; the sample at selectedPosition is highlighted and a tap reports its
 * position.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.Holder> {

    public interface OnStyleClickListener {
        void onStyleClick(View view, int position);
    }

    public final List<Typeface> typefaces;
    public final Context context;
    public final OnStyleClickListener listener;
    /**
     * Starts at 0, so the first sample is highlighted before any tap.
     */
    public int selectedPosition;

    public StyleAdapter(List<Typeface> typefaces, Context context, OnStyleClickListener listener) {
        this.typefaces = typefaces;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_style must be a TextView, or this cast throws.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.sample.setTypeface(typefaces.get(position));
        // Transparent 0 resets rows recycled from the selected position.
        holder.sample.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selected) : 0);
        holder.sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding every row moves the highlight before the listener applies the font.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onStyleClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView sample;

        public Holder(TextView sample) {
            super(sample);
            this.sample = sample;
        }
    }
}
