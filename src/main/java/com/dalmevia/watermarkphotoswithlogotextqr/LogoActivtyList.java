/*
 * Shows a grid of sticker images in three sets and returns the one the user taps, or lets the user
 * pick a gallery photo and send it through CropActivity instead. onCreate fills the shared
 * stickerIds list with the text set and binds it through StickerAdapter. Each category button
 * refills that same list and binds a new adapter. Each grid tap returns the drawable id at the
 * tapped position under "arraypos" with RESULT_OK. The gallery path runs in two steps through
 * onActivityResult: the pick returns a URI that is decoded into the static selectedBitmap and
 * CropActivity is started, and its RESULT_OK then ends this screen with RESULT_OK and no extra.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.listeners.StickerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class LogoActivtyList extends AppCompatActivity {
    /**
     * The crop intent carries only a marker extra, so the picture itself travels through this
     * static field, which outlives any one instance of this screen.
     */
    public static Bitmap selectedBitmap;
    public ImageView category1Button;
    public ImageView category2Button;
    public ImageView category3Button;
    /**
     * Drawable resource ids for the grid, in display order. Each category clears and refills this
     * list in place, so a grid position maps to the id at the same index of whichever set was
     * loaded last.
     */
    public ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;
    public ImageView fetchGalleryButton;
    public Uri imageUri;
    /**
     * Read from the "logo" extra. The gallery button compares it with "logo1" to choose request
     * code 100 or 101, and that code in turn selects the extra key given to CropActivity.
     */
    public String logoType;
    /**
     * Request code for CropActivity, and also the value sent with "IMG_RESULT1". It must differ
     * from 100 and 101 so that onActivityResult can tell a returning crop from a returning pick.
     */
    public int cropRequestCode = 1234;

    /**
     * Handles three results, each only when resultCode is -1 (RESULT_OK): 100 and 101 are gallery
     * picks and cropRequestCode is a finished crop. A cancelled pick or crop matches no branch and
     * leaves the screen open, and a null data intent is ignored. The two pick branches differ only
     * in the extra they pass on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent cropIntent;
        if (requestCode == 100 && resultCode == -1) {
            if (data != null) {
                imageUri = data.getData();
                try {
                    // The full image is decoded here. On IOException the error is logged, a toast
                    // says so and the crop screen is not opened.
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    cropIntent = new Intent(LogoActivtyList.this, CropActivity.class);
                    // Marker for the logo1 path. Its value 100 is the pick request code, not the
                    // crop code.
                    cropIntent.putExtra("IMG_RESULT", 100);
                    // Starting the crop with cropRequestCode routes its return to the third branch
                    // below.
                    startActivityForResult(cropIntent, this.cropRequestCode);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (requestCode == 101 && resultCode == -1) {
            if (data != null) {
                imageUri = data.getData();
                try {
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    cropIntent = new Intent(LogoActivtyList.this, CropActivity.class);
                    // The key, not the value, separates this path from the logo1 one above. Here
                    // the value is cropRequestCode (1234).
                    cropIntent.putExtra("IMG_RESULT1", this.cropRequestCode);
                    startActivityForResult(cropIntent, this.cropRequestCode);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (requestCode == this.cropRequestCode && resultCode == -1) {
            // A finished crop ends this screen with RESULT_OK but no "arraypos" extra, unlike a
            // sticker tap, so on this path the caller receives no sticker id and the image sits in
            // selectedBitmap.
            setResult(-1);
            finish();
        }
    }

    /**
     * Binds the grid to stickerIds with the text set loaded first, then wires the three category
     * buttons, the gallery button and the back control.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        GridView gridView = findViewById(R.id.gridStickerList);
        this.stickerIds = new ArrayList<>();
        this.category1Button = findViewById(R.id.c1);
        this.category2Button = findViewById(R.id.c2);
        this.category3Button = findViewById(R.id.c3);
        // getStringExtra gives null when the caller sets no "logo" extra. The value is only read
        // later, when the gallery button is tapped.
        this.logoType = getIntent().getStringExtra("logo");
        // StickerAdapter receives a reference to the list object itself, and each category click
        // later replaces this adapter with a new one over the same list.
        this.stickerAdapter = new StickerAdapter(getApplicationContext(), this.stickerIds);
        gridView.setAdapter(this.stickerAdapter);
        loadTextStickers();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The intent that started this screen is reused as the result, so the caller gets
                // back its own extras, such as "logo", plus "arraypos". Example: tapping position
                // 2 of the text set puts R.drawable.t3 in "arraypos".
                Intent intent = LogoActivtyList.this.getIntent();
                intent.putExtra("arraypos", LogoActivtyList.this.stickerIds.get(i));
                LogoActivtyList.this.setResult(-1, intent);
                LogoActivtyList.this.finish();
            }
        });
        // Category 1 reloads the 15 text stickers. Like the other two buttons, it builds a fresh
        // adapter and a fresh click listener over the refilled list, and that listener returns a
        // result the same way as the first one.
        this.category1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LogoActivtyList.this.loadTextStickers();
                LogoActivtyList.this.stickerAdapter = new StickerAdapter(LogoActivtyList.this.getApplicationContext(), LogoActivtyList.this.stickerIds);
                gridView.setAdapter(LogoActivtyList.this.stickerAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        Intent intent = LogoActivtyList.this.getIntent();
                        intent.putExtra("arraypos", LogoActivtyList.this.stickerIds.get(i));
                        LogoActivtyList.this.setResult(-1, intent);
                        LogoActivtyList.this.finish();
                    }
                });
            }
        });
        // Category 2 loads 17 stickers: ss1 to ss10, then s11 to s17. Clearing first keeps the
        // list from holding two sets at once.
        this.category2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LogoActivtyList.this.stickerIds.clear();
                LogoActivtyList.this.stickerIds.add(R.drawable.ss1);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss2);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss3);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss4);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss5);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss6);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss7);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss8);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss9);
                LogoActivtyList.this.stickerIds.add(R.drawable.ss10);
                LogoActivtyList.this.stickerIds.add(R.drawable.s11);
                LogoActivtyList.this.stickerIds.add(R.drawable.s12);
                LogoActivtyList.this.stickerIds.add(R.drawable.s13);
                LogoActivtyList.this.stickerIds.add(R.drawable.s14);
                LogoActivtyList.this.stickerIds.add(R.drawable.s15);
                LogoActivtyList.this.stickerIds.add(R.drawable.s16);
                LogoActivtyList.this.stickerIds.add(R.drawable.s17);
                LogoActivtyList.this.stickerAdapter = new StickerAdapter(LogoActivtyList.this.getApplicationContext(), LogoActivtyList.this.stickerIds);
                gridView.setAdapter(LogoActivtyList.this.stickerAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        Intent intent = LogoActivtyList.this.getIntent();
                        intent.putExtra("arraypos", LogoActivtyList.this.stickerIds.get(i));
                        LogoActivtyList.this.setResult(-1, intent);
                        LogoActivtyList.this.finish();
                    }
                });
            }
        });
        // Category 3 loads 69 stickers: sticker_00001 to 00038, then 00048 to 00068, then s1 to
        // s10. The numbering jumps after 00038, so in this set position 38 returns
        // R.drawable.sticker_00048.
        this.category3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LogoActivtyList.this.stickerIds.clear();
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00001);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00002);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00003);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00004);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00005);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00006);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00007);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00008);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00009);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00010);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00011);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00012);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00013);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00014);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00015);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00016);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00017);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00018);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00019);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00020);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00021);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00022);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00023);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00024);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00025);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00026);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00027);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00028);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00029);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00030);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00031);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00032);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00033);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00034);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00035);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00036);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00037);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00038);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00048);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00049);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00050);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00051);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00052);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00053);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00054);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00055);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00056);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00057);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00058);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00059);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00060);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00061);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00062);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00063);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00064);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00065);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00066);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00067);
                LogoActivtyList.this.stickerIds.add(R.drawable.sticker_00068);
                LogoActivtyList.this.stickerIds.add(R.drawable.s1);
                LogoActivtyList.this.stickerIds.add(R.drawable.s2);
                LogoActivtyList.this.stickerIds.add(R.drawable.s3);
                LogoActivtyList.this.stickerIds.add(R.drawable.s4);
                LogoActivtyList.this.stickerIds.add(R.drawable.s5);
                LogoActivtyList.this.stickerIds.add(R.drawable.s6);
                LogoActivtyList.this.stickerIds.add(R.drawable.s7);
                LogoActivtyList.this.stickerIds.add(R.drawable.s8);
                LogoActivtyList.this.stickerIds.add(R.drawable.s9);
                LogoActivtyList.this.stickerIds.add(R.drawable.s10);
                LogoActivtyList.this.stickerAdapter = new StickerAdapter(LogoActivtyList.this.getApplicationContext(), LogoActivtyList.this.stickerIds);
                gridView.setAdapter(LogoActivtyList.this.stickerAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        Intent intent = LogoActivtyList.this.getIntent();
                        intent.putExtra("arraypos", LogoActivtyList.this.stickerIds.get(i));
                        LogoActivtyList.this.setResult(-1, intent);
                        LogoActivtyList.this.finish();
                    }
                });
            }
        });
        this.fetchGalleryButton = findViewById(R.id.fetchgallery);
        this.fetchGalleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both branches open the system picker on external image content; only the request
                // code differs. "logo1" gets 100 and any other value gets 101.
                if (LogoActivtyList.this.logoType.equals("logo1")) {
                    LogoActivtyList.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                    return;
                }
                LogoActivtyList.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
            }
        });
        // The back control acts like the system back key. setResult is only called right before
        // finish, so leaving this way gives the caller RESULT_CANCELED, the default when no result
        // is set.
        findViewById(R.id.back_dialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LogoActivtyList.this.onBackPressed();
            }
        });
    }

    /**
     * Replaces the list contents with the 15 text stickers t1 to t15, in order. It changes only
     * the list: the category 1 click rebinds the grid after calling it, and onCreate has bound the
     * adapter just before.
     */
    public final void loadTextStickers() {
        this.stickerIds.clear();
        this.stickerIds.add(R.drawable.t1);
        this.stickerIds.add(R.drawable.t2);
        this.stickerIds.add(R.drawable.t3);
        this.stickerIds.add(R.drawable.t4);
        this.stickerIds.add(R.drawable.t5);
        this.stickerIds.add(R.drawable.t6);
        this.stickerIds.add(R.drawable.t7);
        this.stickerIds.add(R.drawable.t8);
        this.stickerIds.add(R.drawable.t9);
        this.stickerIds.add(R.drawable.t10);
        this.stickerIds.add(R.drawable.t11);
        this.stickerIds.add(R.drawable.t12);
        this.stickerIds.add(R.drawable.t13);
        this.stickerIds.add(R.drawable.t14);
        this.stickerIds.add(R.drawable.t15);
    }
}
