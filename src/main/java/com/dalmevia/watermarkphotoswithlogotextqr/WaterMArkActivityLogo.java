/*
 * Editing screen that shows the picked photo (MainActivity.pickedBitmap) and lets the user lay
 * text stickers and one logo image over it. The logo comes from LogoActivtyList, started for a
 * result: the result carries either a drawable resource id in "arraypos" or nothing, in which case
 * the static LogoActivtyList.selectedBitmap is loaded. Text option panels are swapped with
 * animateSwitch. The color, neon, shadow and style handlers act on whichever TextSticker is
 * currently selected and store the chosen list index on the sticker, so touching a sticker again
 * can highlight its choices. centerPoint follows the center of the last touched, dragged or zoomed
 * sticker.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview.StickerViewText;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.listeners.DialogCancelListener;
import app.listeners.LogoAddTextListener;
import app.listeners.LogoEditTextListener;
import app.listeners.LogoSaveImageListener;

import sticker.Sticker;
import sticker.TextSticker;

import adapters.Assets;
import adapters.ColorAdapter;
import adapters.EffectAdapter;
import adapters.StyleAdapter;
import textstyle.StyleClickListener;

import touch.ImageTouchListener;

public class WaterMArkActivityLogo extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public FrameLayout frameLayout;
    public ImageView saveButton;

    public ImageView selectedImage;
    public ImageView watermarkLogoButton;
    public ImageView watermarkTextButton;
    /**
     * Used both to start LogoActivtyList and to match its result; onActivityResult's parameter has
     * the same name, so that method reads this one as this.requestCode.
     */
    public int requestCode = 100;
    public LinearLayout textLayout;

    /**
     * Text shown in the edit dialog; it is null until the first double tap fills in a placeholder.
     */
    public String quoteText;
    public LinearLayout textOptionLayout;
    public LinearLayout textOption2Layout;
    public LinearLayout textAlignOptionLayout;
    public LinearLayout textColorOptionLayout;
    public LinearLayout neonOptionLayout;
    public LinearLayout shadowOptionLayout;


    public ImageView textColorButton;
    public ImageView neonToggle;
    public ImageView shadowToggle;
    public ImageView text2Toggle;
    public ImageView textToggle;
    public ImageView textAlignToggle;


    public RecyclerView textColorList;
    public RecyclerView neonList;
    public RecyclerView shadowList;
    public RecyclerView textStyleList;

    public LinearLayout alignOptionLayout;
    public LinearLayout alignCenterLayout;
    public LinearLayout alignLeftLayout;
    public LinearLayout alignRightLayout;

    public LinearLayout shadowLayout;
    public LinearLayout textColorLayout;
    public LinearLayout textStyleLayout;
    public LinearLayout neonLayout;

    public StickerViewText stickerView;
    /**
     * Each handler reassigns this from stickerView.getCurrentSticker() before using it, so it only
     * holds the last text sticker an option was applied to.
     */
    public TextSticker currentTextSticker;

    public DisplayMetrics displayMetrics;
    /**
     * Reused object whose x and y are overwritten by the sticker callbacks with the center of the
     * sticker's mapped bounds.
     */
    public PointF centerPoint;

    public StyleAdapter styleAdapter;
    public ColorAdapter colorAdapter;
    public EffectAdapter neonAdapter;
    public EffectAdapter shadowAdapter;
    public ImageView showImage;
    public static final int baseIndex = 0;
    /**
     * Its progress goes straight to setImageAlpha, which takes 0 (fully transparent) to 255
     * (opaque); for example, progress 128 draws the logo at about half opacity.
     */
    public SeekBar alphaSeekBar;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker or another request code leaves the current logo unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Without the "arraypos" extra the logo is the static bitmap chosen in
            // LogoActivtyList; with it, the extra is a drawable resource id.
            if (intent == null || !intent.hasExtra("arraypos")) {
                Glide.with(this).load(LogoActivtyList.selectedBitmap).into(showImage);
            } else {
                showImage.setImageDrawable(getResources().getDrawable(intent.getIntExtra("arraypos", 0)));
            }
            // Replaces the touch listener set in onCreate with a new instance each time a logo is
            // delivered.
            showImage.setOnTouchListener(new ImageTouchListener());
        }
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so this activity is not finished; it resets ExitHelper, drops the
        // chosen logo bitmap and opens FirstActivty above it.
        ExitHelper.reset();
        LogoActivtyList.selectedBitmap = null;
        this.startActivity(new Intent(this, FirstActivty.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_watermark);
        frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
        selectedImage = (ImageView) this.findViewById(R.id.selectedimage);
        watermarkTextButton = (ImageView) this.findViewById(R.id.rcwatermarktext);
        backButton = (ImageView) this.findViewById(R.id.back);
        saveButton = (ImageView) this.findViewById(R.id.save);
        // The base photo is the static bitmap left by MainActivity.
        selectedImage.setImageBitmap(MainActivity.pickedBitmap);
        selectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the photo outside any sticker clears the selection and redraws the
                // sticker view.
                stickerView.clearSelection();
                stickerView.refresh();
            }
        });
        watermarkTextButton.setOnClickListener(new LogoAddTextListener(this));
        saveButton.setOnClickListener(new LogoSaveImageListener(this));
        textLayout = (LinearLayout) this.findViewById(R.id.linear);
        textOptionLayout = (LinearLayout) this.findViewById(R.id.layout_option_text);
        textOption2Layout = (LinearLayout) this.findViewById(R.id.layout_option_text_2);
        textAlignOptionLayout = (LinearLayout) this.findViewById(R.id.layout_option_text_align);
        textColorOptionLayout = (LinearLayout) this.findViewById(R.id.layout_text_option_color);
        neonOptionLayout = (LinearLayout) this.findViewById(R.id.layout_option_neon);
        shadowOptionLayout = (LinearLayout) this.findViewById(R.id.layout_option_shadow);
        textColorList = (RecyclerView) this.findViewById(R.id.rcv_text_color);
        neonList = (RecyclerView) this.findViewById(R.id.rcv_text_neon);
        shadowList = (RecyclerView) this.findViewById(R.id.rcv_text_shadow);
        textStyleList = (RecyclerView) this.findViewById(R.id.rcv_text_style);
        stickerView = (StickerViewText) this.findViewById(R.id.sticker_view);
        stickerView.setPadding(5, 5, 5, 5);
        neonToggle = (ImageView) this.findViewById(R.id.img_gone_neon);
        neonToggle.setOnClickListener(this);
        shadowToggle = (ImageView) this.findViewById(R.id.img_gone_shadow);
        shadowToggle.setOnClickListener(this);
        textToggle = (ImageView) this.findViewById(R.id.img_gone_text);
        textToggle.setOnClickListener(this);
        text2Toggle = (ImageView) this.findViewById(R.id.img_gone_text_2);
        text2Toggle.setOnClickListener(this);
        textAlignToggle = (ImageView) this.findViewById(R.id.img_gone_text_align);
        textAlignToggle.setOnClickListener(this);
        LinearLayout textColorListLayout = (LinearLayout) this.findViewById(R.id.layout_list_text_color);
        LinearLayout shadowListLayout = (LinearLayout) this.findViewById(R.id.layout_rcv_text_shadow);
        LinearLayout textStyleListLayout = (LinearLayout) this.findViewById(R.id.layout_rcv_text_style);
        LinearLayout neonListLayout = (LinearLayout) this.findViewById(R.id.layout_text_neon);
        alignOptionLayout = (LinearLayout) this.findViewById(R.id.layout_align);
        // Every panel, toggle and alignment view registered with this is dispatched by view id in
        // onClick below.
        alignOptionLayout.setOnClickListener(this);
        alignCenterLayout = (LinearLayout) this.findViewById(R.id.layout_align_center);
        alignLeftLayout = (LinearLayout) this.findViewById(R.id.layout_align_left);
        alignLeftLayout.setOnClickListener(this);
        alignRightLayout = (LinearLayout) this.findViewById(R.id.layout_align_right);
        alignRightLayout.setOnClickListener(this);
        alignCenterLayout.setOnClickListener(this);
        shadowLayout = (LinearLayout) this.findViewById(R.id.layout_shadow);
        shadowLayout.setOnClickListener(this);
        textColorLayout = (LinearLayout) this.findViewById(R.id.layout_text_color);
        textColorLayout.setOnClickListener(this);
        textStyleLayout = (LinearLayout) this.findViewById(R.id.layout_text_style);
        textStyleLayout.setOnClickListener(this);
        textColorButton = (ImageView) this.findViewById(R.id.img_gone_text_color);
        textColorButton.setOnClickListener(this);
        neonLayout = (LinearLayout) this.findViewById(R.id.layout_neon);
        neonLayout.setOnClickListener(this);
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's size and density.
        this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        centerPoint = new PointF();
        styleAdapter = new StyleAdapter(Assets.getStyleItems(this.getApplicationContext()), this, new StyleClickListener(this));
        textStyleList.setAdapter(styleAdapter);
        textStyleList.setHasFixedSize(true);
        // Orientation 0 is RecyclerView.HORIZONTAL, so each option list scrolls as a horizontal
        // strip; fixed size skips re-measuring the list when items change.
        textStyleList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        colorAdapter = new ColorAdapter(Assets.getTextColors(), this, new TextColorListener());
        textColorList.setAdapter(colorAdapter);
        textColorList.setHasFixedSize(true);
        textColorList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // The shadow and neon lists share one color list, so both listeners index
        // Assets.getEffectItems() by the same position.
        shadowAdapter = new EffectAdapter(Assets.getEffectItems(), this, new ShadowColorListener());
        shadowList.setAdapter(shadowAdapter);
        shadowList.setHasFixedSize(true);
        shadowList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        neonAdapter = new EffectAdapter(Assets.getEffectItems(), this, new NeonColorListener());
        neonList.setAdapter(neonAdapter);
        neonList.setHasFixedSize(true);
        neonList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Routes the sticker view's tap, drag, zoom and double-tap events to StickerListener.
        stickerView.stickerListener = new StickerListener();
        watermarkLogoButton = (ImageView) this.findViewById(R.id.watermarklogo);
        showImage = (ImageView) this.findViewById(R.id.showimg);
        showImage.setOnTouchListener(new ImageTouchListener());
        alphaSeekBar = (SeekBar) this.findViewById(R.id.seekBar1);
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WaterMArkActivityLogo.this.showImage.setImageAlpha(progress);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WaterMArkActivityLogo.this.onBackPressed();
            }
        });

        watermarkLogoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The logo view and alpha bar are shown before the picker returns, so they stay
                // visible even if the user cancels it.
                showImage.setVisibility(View.VISIBLE);
                alphaSeekBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(WaterMArkActivityLogo.this, LogoActivtyList.class);
                intent.putExtra("logo", "logo1");
                startActivityForResult(intent, WaterMArkActivityLogo.this.requestCode);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each layout_* id slides textOptionLayout out and one sub-panel in; each img_gone_* id
        // slides its sub-panel out and textOptionLayout back in, except img_gone_text, which
        // returns from textOptionLayout to textLayout. The three alignment ids change the selected
        // text sticker instead.
        switch (view.getId()) {
            case R.id.layout_text_color:
                this.animateSwitch(this.textOptionLayout, this.textColorOptionLayout);
                return;
            case R.id.img_gone_text_color:
                this.animateSwitch(this.textColorOptionLayout, this.textOptionLayout);
                return;
            case R.id.img_gone_neon:
                this.animateSwitch(this.neonOptionLayout, this.textOptionLayout);
                return;
            case R.id.img_gone_shadow:
                this.animateSwitch(this.shadowOptionLayout, this.textOptionLayout);
                return;
            case R.id.img_gone_text:
                this.animateSwitch(this.textOptionLayout, this.textLayout);
                return;
            case R.id.img_gone_text_2:
                this.animateSwitch(this.textOption2Layout, this.textOptionLayout);
                return;
            case R.id.img_gone_text_align:
                this.animateSwitch(this.textAlignOptionLayout, this.textOptionLayout);
                return;
            case R.id.layout_align:
                this.animateSwitch(this.textOptionLayout, this.textAlignOptionLayout);
                return;
            case R.id.layout_align_center:
                // instanceof is false for null, so with no sticker selected, or a non-text one,
                // the tap does nothing.
                if (this.stickerView.getCurrentSticker() instanceof TextSticker) {
                    this.currentTextSticker = (TextSticker) this.stickerView.getCurrentSticker();
                    currentTextSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    currentTextSticker.refresh();
                    stickerView.invalidate();
                    return;
                } else {
                    return;
                }
            case R.id.layout_align_left:
                if (this.stickerView.getCurrentSticker() instanceof TextSticker) {
                    this.currentTextSticker = (TextSticker) this.stickerView.getCurrentSticker();
                    // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so they mean left
                    // and right only for left-to-right text.
                    this.currentTextSticker.alignment = Layout.Alignment.ALIGN_NORMAL;
                    this.currentTextSticker.refresh();
                    this.stickerView.invalidate();
                    return;
                } else {
                    return;
                }
            case R.id.layout_align_right:
                if (this.stickerView.getCurrentSticker() instanceof TextSticker) {
                    this.currentTextSticker = (TextSticker) this.stickerView.getCurrentSticker();
                    this.currentTextSticker.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    this.currentTextSticker.refresh();
                    this.stickerView.invalidate();
                    return;
                } else {
                    return;
                }
            case R.id.layout_neon:
                this.animateSwitch(this.textOptionLayout, this.neonOptionLayout);
                return;
            case R.id.layout_shadow:
                this.animateSwitch(this.textOptionLayout, this.shadowOptionLayout);
                return;
            case R.id.layout_text_style:
                this.animateSwitch(this.textOptionLayout, this.textOption2Layout);
                return;
            default:
                return;
        }
    }

    /**
     * The first view slides down and the second slides up 250 ms later; visibility is switched at
     * once, and ViewGroup still draws a child that has an animation attached, so the outgoing
     * panel is seen sliding away although it is already INVISIBLE and keeps its layout space.
     */
    public void animateSwitch(View view, View view2) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_movedown));
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.anim_moveup);
        loadAnimation2.setStartOffset(250);
        view2.startAnimation(loadAnimation2);
        view2.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * style indexes Assets.fonts, and the same index goes to the sticker. An index outside the
     * array throws.
     */
    public final void applyTextStyle(int style) {
        if (this.stickerView.getCurrentSticker() instanceof TextSticker) {
            this.currentTextSticker = (TextSticker) this.stickerView.getCurrentSticker();
            // The typeface is built from the asset file on every call, and the style index is
            // passed along with it.
            this.currentTextSticker.setTypeface(Typeface.createFromAsset(this.getAssets(), Assets.fonts[style]), style);
            this.currentTextSticker.refresh();
            this.stickerView.invalidate();
        }
    }

    /**
     * Applies a glow in the chosen effect color to the selected text sticker.
     */
    public class NeonColorListener implements EffectAdapter.OptionClickListener {
        @Override
        public void onOptionClick(View view, int position) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                // The effect item holds a color resource id, which getResources().getColor
                // resolves to an ARGB value.
                int color = getResources().getColor(Assets.getEffectItems().get(position).color);
                // Recorded so onStickerTouchedDown can highlight this entry in the neon list when
                // the sticker is touched again.
                currentTextSticker.neonIndex = position;
                // Radius 8 with no offset spreads the color evenly round the glyphs as a glow; the
                // shadow handler sets the same paint's single shadow layer, so picking neon
                // replaces any shadow and the reverse, while both indices stay stored.
                currentTextSticker.paint.setShadowLayer(8.0F, 0.0F, 0.0F, color);
                currentTextSticker.refresh();
                stickerView.invalidate();
            }
        }
    }

    public class ShadowColorListener implements EffectAdapter.OptionClickListener {
        @Override
        public void onOptionClick(View view, int position) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                int color = getResources().getColor(Assets.getEffectItems().get(position).color);
                currentTextSticker.shadowIndex = position;
                // Radius 1 offset by 1 px right and down gives a thin drop shadow.
                currentTextSticker.paint.setShadowLayer(1.0F, 1.0F, 1.0F, color);
                currentTextSticker.refresh();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Sets the fill color of the selected text sticker from the text color list.
     */
    public class TextColorListener implements ColorAdapter.ColorClickListener {
        @Override
        public void onColorClick(View view, int position) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                int color = getResources().getColor(Assets.getTextColors().get(position).color);
                // The index is stored on the sticker so the color list can reselect it in
                // onStickerTouchedDown.
                currentTextSticker.colorIndex = position;
                currentTextSticker.paint.setColor(color);
                currentTextSticker.refresh();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Callbacks from StickerViewText: double tap opens the edit dialog, a click moves from the
     * text bar to its options, touch-down syncs the option lists, and touch, drag or zoom records
     * the sticker's center.
     */
    public class StickerListener implements StickerViewText.Listener {
        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            final Dialog textDialog = new Dialog(WaterMArkActivityLogo.this, R.style.MyDialog);
            textDialog.setCanceledOnTouchOutside(true);
            textDialog.setContentView(R.layout.textdialog);
            // The dialog's window attributes are changed in place to use the DialogAnimation
            // style.
            textDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // quoteText belongs to the activity, not the sticker, so the dialog opens with the
            // same text whichever sticker was double-tapped.
            if (quoteText == null) {
                quoteText = "  Double taps to edit !  ";
            }
            final EditText edtQuote = (EditText) textDialog.findViewById(R.id.edtQuote);
            Button yesButton = (Button) textDialog.findViewById(R.id.btn_yes);
            Button noButton = (Button) textDialog.findViewById(R.id.btn_no);
            TextView textview = (TextView) textDialog.findViewById(R.id.textview);
            textview.setTypeface(Typeface.createFromAsset(getAssets(), "f33_angelline.ttf"));
            edtQuote.setText(quoteText);
            // Puts the cursor after the existing text.
            edtQuote.setSelection(edtQuote.getText().length());

            noButton.setOnClickListener(new DialogCancelListener(WaterMArkActivityLogo.this, textDialog));
            // The confirm button gets the EditText and dialog, so LogoEditTextListener can read
            // the entry and close the dialog.
            yesButton.setOnClickListener(new LogoEditTextListener(WaterMArkActivityLogo.this, edtQuote, textDialog));
            textDialog.show();
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            Log.d("", "onStickerAdded");
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
            Log.d("", "onStickerClicked");
            // Only when the top-level text bar is showing; if an option panel is already open, the
            // click leaves the panels as they are.
            if (textLayout.getVisibility() == View.VISIBLE) {
                animateSwitch(textLayout, textOptionLayout);
            }
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            Log.d("", "onStickerDeleted");
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            Log.d("", "onStickerDragFinished");
            // Runs for any sticker type, text or not.
            RectF rectF = sticker.getMappedBound();
            centerPoint.x = rectF.centerX();
            centerPoint.y = rectF.centerY();
        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            Log.d(" ", "onStickerTouchedDown");
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                // select the sticker's current options in each list and refresh it
                colorAdapter.selectedPosition = textSticker.colorIndex;
                colorAdapter.notifyDataSetChanged();
                // styleIndex comes from the sticker, which receives the index through setTypeface
                // in applyTextStyle.
                styleAdapter.selectedPosition = textSticker.styleIndex;
                styleAdapter.notifyDataSetChanged();
                shadowAdapter.selectedPosition = textSticker.shadowIndex;
                shadowAdapter.notifyDataSetChanged();
                neonAdapter.selectedPosition = textSticker.neonIndex;
                neonAdapter.notifyDataSetChanged();
            }
            // Unlike the list sync above, the center is recorded for every sticker type.
            RectF rectF = sticker.getMappedBound();
            centerPoint.x = rectF.centerX();
            centerPoint.y = rectF.centerY();
        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
            Log.d(" ", "onStickerZoomFinished");
            // Zooming can change the bounds, so the center is recomputed from the mapped bounds
            // after each zoom.
            RectF rectF = sticker.getMappedBound();
            centerPoint.x = rectF.centerX();
            centerPoint.y = rectF.centerY();
        }
    }
}
