package adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The shadow and neon colour rows: colour swatches like ColorAdapter's, with their own listener.
 */
public class EffectAdapter extends ColorAdapter {

    public interface OptionClickListener {
        void onOptionClick(View view, int position);
    }

    public EffectAdapter(List<ColorItem> items, Context context, final OptionClickListener listener) {
        super(items, context, new ColorClickListener() {
            @Override
            public void onColorClick(View view, int position) {
                listener.onOptionClick(view, position);
            }
        });
    }
}
