/*
 * Edits text stickers and an optional logo image laid over the picked photo. onCreate binds the
 * views, fills four horizontal lists (font style, text color, shadow, neon) and attaches a
 * StickerActionListener to the sticker view. Each list's listener writes its choice, and its
 * position, into the currently selected TextSticker. When a sticker is touched down, those stored
 * positions are copied back into the adapters so the lists show that sticker's choices. onClick
 * moves between option panels through swapLayouts, and the logo button starts LogoActivtyList for
 * a result that onActivityResult loads into showImage.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview.StickerViewText;

import adapters.Assets;
import adapters.ColorAdapter;
import adapters.EffectAdapter;
import adapters.StyleAdapter;
import adapters.StyleSelectListener;
import app.listeners.SaveAndShareListener;
import app.listeners.TextAddListener;
import app.listeners.TextCancelListener;
import app.listeners.TextEditTextListener;
import sticker.Sticker;
import sticker.TextSticker;
import touch.ImageTouchListener;

/**
 * Acts as the click listener for the panel buttons itself; the sticker, color, shadow and neon
 * callbacks are inner classes so they can reach the fields below.
 */
public class WaterMArkActivityText extends AppCompatActivity implements View.OnClickListener {

     /**
      * The adapters are kept as fields because onStickerTouchedDown resets their selectedPosition
      * to the touched sticker's stored indices.
      */
     public StyleAdapter styleAdapter;
     public ColorAdapter colorAdapter;
     public EffectAdapter shadowAdapter, neonAdapter;

     public FrameLayout frameLayout;
     public ImageView backButton;
     public StickerViewText stickerView;
     public ImageView saveButton;
     /**
      * Holds the text put into the edit dialog; it stays null until the first double tap fills in
      * a placeholder.
      */
     public String text;
     public ImageView rcWatermarkButton;
     public ImageView selectedImage;


     public LinearLayout textOptionLayout;
     public LinearLayout textOption2Layout;
     public LinearLayout textAlignLayout;
     public DisplayMetrics displayMetrics;
     /**
      * Set to the centre of the sticker's mapped bound on touch-down, zoom end and drag end.
      */
     public PointF lastStickerCenter;
     public LinearLayout textColorOptionLayout;
     public LinearLayout neonOptionLayout;
     public LinearLayout shadowOptionLayout;
     public TextSticker currentTextSticker;
     public RecyclerView styleList, textColorList, shadowList, neonList;
     public ImageView imgGoneText;
     public ImageView imgGoneText2;
     public ImageView imgGoneTextAlign;
     public LinearLayout alignOptionLayout;
     public LinearLayout alignCenterLayout;
     public LinearLayout alignLeftLayout;
     public LinearLayout alignRightLayout;
     public LinearLayout shadowOptionButtonLayout;
     public LinearLayout textColorButtonLayout;
     public LinearLayout textStyleButtonLayout;
     public ImageView imgGoneTextColor;
     public LinearLayout neonButtonLayout;
     public ImageView imgGoneNeon;
     public ImageView imgGoneShadow;
     public LinearLayout mainOptionLayout;
     public ImageView watermarkLogoButton;
     /**
      * Used both to start LogoActivtyList and to filter results in onActivityResult, so the two
      * must match.
      */
     public int requestCode = 101;
     public ImageView showImage;
     public SeekBar alphaSeekBar;
     public static final int defaultPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another code, or a cancelled pick, leave showImage as it was.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("arraypos")) {
                // The extra is passed straight to getDrawable, so it must be a drawable resource
                // id, not a list position; the hasExtra check means the default 0 is never used.
                int arrayPos = data.getIntExtra("arraypos", 0);
                showImage.setImageDrawable(getResources().getDrawable(arrayPos));
            } else {
                // Without the extra, the logo comes from the static LogoActivtyList.selectedBitmap
                // set by that screen.
                Glide.with(this)
                        .load(LogoActivtyList.selectedBitmap)
                        .into(showImage);
            }
        }
    }


    @Override
    public void onBackPressed() {
        ExitHelper.confirmExit();
        // Clearing the static logo here means a later editor that falls back to it in
        // onActivityResult does not pick up this session's logo.
        LogoActivtyList.selectedBitmap = null;
        // FirstActivty is single task, so starting it brings back the one that opened this
        // editor and closes the editor above it.
        startActivity(new Intent(this, FirstActivty.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermarktext);
        this.frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        this.selectedImage = (ImageView) findViewById(R.id.selectedimage);
        this.rcWatermarkButton = (ImageView) findViewById(R.id.rcwatermarktext);
        this.backButton = (ImageView) findViewById(R.id.back);

        this.saveButton = (ImageView) findViewById(R.id.save);
        // The background shows the shared picked bitmap; stickers and the logo are drawn in
        // separate views above it.
        this.selectedImage.setImageBitmap(MainActivity.pickedBitmap);
        // Tapping the background photo deselects any sticker and redraws, which drops the
        // selection handles.
        this.selectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.clearSelection();
                stickerView.refresh();

            }
        });

        // Adding and saving are handled by listener objects that receive this activity.
        rcWatermarkButton.setOnClickListener(new TextAddListener(this));
        saveButton.setOnClickListener(new SaveAndShareListener(this));

        mainOptionLayout = findViewById(R.id.linear);
        textOptionLayout = findViewById(R.id.layout_option_text);
        textOption2Layout = findViewById(R.id.layout_option_text_2);
        textAlignLayout = findViewById(R.id.layout_option_text_align);
        textColorOptionLayout = findViewById(R.id.layout_text_option_color);
        neonOptionLayout = findViewById(R.id.layout_option_neon);
        shadowOptionLayout = findViewById(R.id.layout_option_shadow);
        textColorList = findViewById(R.id.rcv_text_color);
        neonList = findViewById(R.id.rcv_text_neon);
        shadowList = findViewById(R.id.rcv_text_shadow);
        styleList = findViewById(R.id.rcv_text_style);
        stickerView = findViewById(R.id.sticker_view);
        // The 5 pixel padding is set here in code in addition to whatever the layout sets.
        stickerView.setPadding(5, 5, 5, 5);
        imgGoneNeon = findViewById(R.id.img_gone_neon);
        imgGoneNeon.setOnClickListener(this);

        imgGoneShadow = findViewById(R.id.img_gone_shadow);
        imgGoneShadow.setOnClickListener(this);

        imgGoneText = findViewById(R.id.img_gone_text);
        imgGoneText.setOnClickListener(this);

        imgGoneText2 = findViewById(R.id.img_gone_text_2);
        imgGoneText2.setOnClickListener(this);

        imgGoneTextAlign = findViewById(R.id.img_gone_text_align);
        imgGoneTextAlign.setOnClickListener(this);

        LinearLayout layout1 = findViewById(R.id.layout_list_text_color);
        LinearLayout layout3 = findViewById(R.id.layout_rcv_text_shadow);
        LinearLayout layout4 = findViewById(R.id.layout_rcv_text_style);
        LinearLayout layout2 = findViewById(R.id.layout_text_neon);

        alignOptionLayout = findViewById(R.id.layout_align);
        alignOptionLayout.setOnClickListener(this);

        alignCenterLayout = findViewById(R.id.layout_align_center);
        alignLeftLayout = findViewById(R.id.layout_align_left);
        alignLeftLayout.setOnClickListener(this);

        alignRightLayout = findViewById(R.id.layout_align_right);
        alignRightLayout.setOnClickListener(this);

        alignCenterLayout.setOnClickListener(this);
        shadowOptionButtonLayout = findViewById(R.id.layout_shadow);
        shadowOptionButtonLayout.setOnClickListener(this);

        textColorButtonLayout = findViewById(R.id.layout_text_color);
        textColorButtonLayout.setOnClickListener(this);

        textStyleButtonLayout = findViewById(R.id.layout_text_style);
        textStyleButtonLayout.setOnClickListener(this);

        imgGoneTextColor = findViewById(R.id.img_gone_text_color);
        imgGoneTextColor.setOnClickListener(this);

        neonButtonLayout = findViewById(R.id.layout_neon);
        neonButtonLayout.setOnClickListener(this);

        // The display size is measured once at creation into displayMetrics.
        displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        lastStickerCenter = new PointF();



        // Each adapter is stored in a field and in a local variable; the field is what the sticker
        // callbacks use later.
        StyleAdapter styleAdapter = this.styleAdapter = new StyleAdapter(Assets.getStyleItems(getApplicationContext()),
                this, new StyleSelectListener(this));
        RecyclerView recyclerView = styleList;
        recyclerView.setAdapter(styleAdapter);
        recyclerView.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so each option list scrolls sideways
        // without reversing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        ColorAdapter colorAdapter = this.colorAdapter = new ColorAdapter(Assets.getTextColors(), this, new TextColorListener());
        RecyclerView recyclerView1 = textColorList;
        recyclerView1.setAdapter(colorAdapter);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Shadow and neon use two separate adapters over the same effect items, so each keeps its
        // own selectedPosition.
        EffectAdapter shadowAdapter = this.shadowAdapter = new EffectAdapter(Assets.getEffectItems(), this, new ShadowColorListener());
        RecyclerView recyclerView2 = shadowList;
        recyclerView2.setAdapter(shadowAdapter);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, 0, false));
        EffectAdapter neonAdapter = this.neonAdapter = new EffectAdapter(Assets.getEffectItems(), this, new NeonColorListener());
        RecyclerView recyclerView3 = neonList;
        recyclerView3.setAdapter(neonAdapter);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // The listener is attached after all four adapters exist, because its touch-down handler
        // writes into each of them.
        stickerView.stickerListener = new StickerActionListener();
        watermarkLogoButton=(ImageView)findViewById(R.id.watermarklogo);

        showImage=(ImageView)findViewById(R.id.showimg);
        showImage.setOnTouchListener(new ImageTouchListener());
        alphaSeekBar=(SeekBar)findViewById(R.id.seekBar1);

        // setImageAlpha takes 0 to 255, so a progress of 128 draws the logo about half
        // transparent; the bar's range comes from the layout.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showImage.setImageAlpha(progress);
            }
        });

        // The on-screen back button goes through onBackPressed, so it also clears the shared logo
        // bitmap.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The logo view and its alpha bar become visible before the pick returns, so a cancelled
        // pick leaves them shown with the previous image.
        watermarkLogoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImage.setVisibility(View.VISIBLE);
                alphaSeekBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(WaterMArkActivityText.this, LogoActivtyList.class);
                intent.putExtra("logo", "text");
                // The result arrives in onActivityResult, filtered by requestCode.
                startActivityForResult(intent, requestCode);
            }
        });





    }

    /**
     * The style value is both an index into Assets.fonts and the style index stored on the
     * sticker. A value outside that array throws. Nothing happens unless the selected sticker is a
     * TextSticker.
     */
    public final void applyTextStyle(int style) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
            currentTextSticker = textSticker;
            // Passing the index along with the typeface lets the sticker keep styleIndex for later
            // list syncing.
            textSticker.setTypeface(Typeface.createFromAsset(getAssets(), Assets.fonts[style]), style);
            currentTextSticker.refresh();
            // refresh updates the sticker itself; invalidate is still needed so the sticker view
            // redraws.
            stickerView.invalidate();
        }
    }

    /**
     * Receives sticker events from the StickerViewText; most of them only log, and touch-down,
     * zoom end and drag end also record the sticker's centre.
     */
    public class StickerActionListener implements StickerViewText.Listener {
        @Override
        public void onStickerClicked(Sticker sticker) {
            Log.d("", "onStickerClicked");
            // The swap happens only from the main panel, so clicking a sticker while a sub-panel
            // is open leaves that panel in place.
            if (mainOptionLayout.getVisibility() == View.VISIBLE) {
                swapLayouts(mainOptionLayout, textOptionLayout);
            }
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            Log.d("", "onStickerDeleted");
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            Log.d("", "onStickerAdded");
        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            Log.d(" ", "onStickerTouchedDown");
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;

                // Each adapter's highlighted item is set to the index stored on the sticker by the
                // list listeners below, then redrawn in full.
                colorAdapter.selectedPosition = textSticker.colorIndex;
                colorAdapter.notifyDataSetChanged();

                styleAdapter.selectedPosition = textSticker.styleIndex;
                styleAdapter.notifyDataSetChanged();

                shadowAdapter.selectedPosition = textSticker.shadowIndex;
                shadowAdapter.notifyDataSetChanged();

                neonAdapter.selectedPosition = textSticker.neonIndex;
                neonAdapter.notifyDataSetChanged();
            }

            // Any sticker type updates lastStickerCenter, not only text stickers; the mapped bound
            // is in view coordinates.
            RectF bound = sticker.getMappedBound();
            lastStickerCenter.x = bound.centerX();
            lastStickerCenter.y = bound.centerY();
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            // A new dialog is built on every double tap and closes when touched outside.
            final Dialog dialog = new Dialog(WaterMArkActivityText.this,
                    R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.textdialog);
            WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
            param.windowAnimations = R.style.DialogAnimation;
            // On the first double tap there is no text yet, so the dialog starts with a
            // placeholder, padded with spaces.
            if (text == null) {
                text = "  Double taps to edit !  ";
            }
            EditText editText = (EditText) dialog.findViewById(R.id.edtQuote);
            Button submit = (Button) dialog.findViewById(R.id.btn_yes);
            Button cancel = (Button) dialog.findViewById(R.id.btn_no);
            TextView textView = (TextView) dialog.findViewById(R.id.textview);
            // The dialog's title view uses a font loaded from the app's assets on each open.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "f33_angelline.ttf");
            textView.setTypeface(typeFace);
            editText.setText(text);
            // The cursor is placed after the last character so typing appends to the current text.
            editText.setSelection(editText.getText().length());
            // Cancel and submit get the dialog so they can close it; submit also gets the field to
            // read the new text from.
            cancel.setOnClickListener(new TextCancelListener(WaterMArkActivityText.this, dialog));
            submit.setOnClickListener(
                    new TextEditTextListener(WaterMArkActivityText.this, editText, dialog)
            );

            dialog.show();
        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
            Log.d(" ", "onStickerZoomFinished");
            RectF bound = sticker.getMappedBound();
            lastStickerCenter.x = bound.centerX();
            lastStickerCenter.y = bound.centerY();
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            Log.d("", "onStickerDragFinished");
            RectF bound = sticker.getMappedBound();
            lastStickerCenter.x = bound.centerX();
            lastStickerCenter.y = bound.centerY();
        }
    }

    /**
     * Plays a move-down animation on the outgoing panel and a move-up on the incoming one,
     * starting 250 ms later. Visibility changes at once, so the outgoing panel becomes INVISIBLE
     * and keeps its space rather than collapsing.
     */
    public void swapLayouts(View fromLayout, View toLayout) {
        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.anim_movedown);
        fromLayout.startAnimation(animOut);

        Animation animIn = AnimationUtils.loadAnimation(this, R.anim.anim_moveup);
        // The offset lets the outgoing panel start leaving before the new one rises into the same
        // place.
        animIn.setStartOffset(250);
        toLayout.startAnimation(animIn);

        toLayout.setVisibility(View.VISIBLE);
        fromLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps each tapped button to a pair of panels: the one to hide and the one to show. For
     * example, layout_shadow hides textOptionLayout and shows shadowOptionLayout, and
     * img_gone_shadow reverses that pair.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        LinearLayout linearlayout = null;
        LinearLayout linearlayout1 = null;
        // The neon and style buttons are tested before the switch; every other id goes through it.
        if (id != R.id.layout_neon) {
            if (id != R.id.layout_text_style) {
                switch (id) {
                    default:
                        // Unknown ids return here, so swapLayouts is never called with null
                        // panels.
                        return;

                    case R.id.img_gone_text:
                        linearlayout = textOptionLayout;
                        linearlayout1 = mainOptionLayout;
                        break;

                    case R.id.layout_text_color:
                        linearlayout = textOptionLayout;
                        linearlayout1 = textColorOptionLayout;
                        break;

                    case R.id.img_gone_text_color:
                        linearlayout = textColorOptionLayout;
                        linearlayout1 = textOptionLayout;
                        break;

                    case R.id.layout_align:
                        linearlayout = textOptionLayout;
                        linearlayout1 = textAlignLayout;
                        break;

                    case R.id.img_gone_text_align:
                        linearlayout = textAlignLayout;
                        linearlayout1 = textOptionLayout;
                        break;

                    case R.id.img_gone_text_2:
                        // The style panel opened by layout_text_style is textOption2Layout, and
                        // this close button returns from it.
                        linearlayout = textOption2Layout;
                        linearlayout1 = textOptionLayout;
                        break;

                    case R.id.layout_shadow:
                        linearlayout = textOptionLayout;
                        linearlayout1 = shadowOptionLayout;
                        break;

                    case R.id.img_gone_shadow:
                        linearlayout = shadowOptionLayout;
                        linearlayout1 = textOptionLayout;
                        break;

                    case R.id.img_gone_neon:
                        linearlayout = neonOptionLayout;
                        linearlayout1 = textOptionLayout;
                        break;

                    // The three alignment buttons change the selected text sticker and return
                    // without swapping panels.
                    case R.id.layout_align_center:
                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker textsticker4 = (TextSticker) stickerView.getCurrentSticker();
                            currentTextSticker = textsticker4;
                            // ALIGN_NORMAL and ALIGN_OPPOSITE are used for left and right, so in a
                            // right-to-left layout they flip sides.
                            textsticker4.alignment = Layout.Alignment.ALIGN_CENTER;
                            currentTextSticker.refresh();
                            stickerView.invalidate();
                        }
                        return;

                    case R.id.layout_align_left:
                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker textsticker3 = (TextSticker) stickerView.getCurrentSticker();
                            currentTextSticker = textsticker3;
                            textsticker3.alignment = Layout.Alignment.ALIGN_NORMAL;
                            currentTextSticker.refresh();
                            stickerView.invalidate();
                        }
                        return;

                    case R.id.layout_align_right:
                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker textsticker2 = (TextSticker) stickerView.getCurrentSticker();
                            currentTextSticker = textsticker2;
                            textsticker2.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                            currentTextSticker.refresh();
                            stickerView.invalidate();
                        }
                        return;

                }
            } else {
                linearlayout = textOptionLayout;
                linearlayout1 = textOption2Layout;
            }

        } else {
            linearlayout = textOptionLayout;
            linearlayout1 = neonOptionLayout;
        }

        swapLayouts(linearlayout, linearlayout1);
    }


/**
 * Applies a chosen text color to the selected text sticker; the position indexes the same
 * Assets.getTextColors() list that fills colorAdapter.
 */
public class TextColorListener
        implements ColorAdapter.ColorClickListener {

    @Override
    public void onColorClick(View view, int position) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
            TextSticker textSticker = currentTextSticker;

            // The list item holds a color resource id, which getColor turns into an ARGB value.
            int color = getResources().getColor(Assets.getTextColors().get(position).color);
            // Storing the position lets onStickerTouchedDown highlight this color again when the
            // sticker is touched.
            textSticker.colorIndex = position;
            textSticker.paint.setColor(color);
            currentTextSticker.refresh();
            stickerView.invalidate();
        }
    }
}


/**
 * Gives the selected text sticker a small shadow offset by one pixel down and right, with blur
 * radius 1.
 */
public class ShadowColorListener
        implements EffectAdapter.OptionClickListener {

    @Override
    public void onOptionClick(View view, int position) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
            TextSticker textSticker = currentTextSticker;
            int color = getResources().getColor(Assets.getEffectItems().get(position).color);
            textSticker.shadowIndex = position;
            // A Paint holds a single shadow layer, so this replaces any neon glow set before,
            // though neonIndex keeps its old value.
            textSticker.paint.setShadowLayer(1.0f, 1.0f, 1.0f, color);
            currentTextSticker.refresh();
            stickerView.invalidate();
        }
    }
}


/**
 * Gives the selected text sticker a glow: blur radius 8 with no offset spreads the color evenly
 * around the text.
 */
public class NeonColorListener
        implements EffectAdapter.OptionClickListener {

    @Override
    public void onOptionClick(View view, int position) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
            TextSticker textSticker = currentTextSticker;
            int color = getResources().getColor(Assets.getEffectItems().get(position).color);
            textSticker.neonIndex = position;
            // This shares the paint's single shadow layer with ShadowColorListener, so the last of
            // the two applied is the one drawn.
            textSticker.paint.setShadowLayer(8.0f, 0.0f, 0.0f, color);
            currentTextSticker.refresh();
            stickerView.invalidate();
        }
    }
}
}
