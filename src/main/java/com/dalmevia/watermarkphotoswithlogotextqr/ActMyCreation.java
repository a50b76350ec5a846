/*
 * Builds a grid of the JPEG files found in the app's folder in external storage, sorted by path,
 * with each cell loaded by Glide. Tapping a cell puts that file's path and decoded bitmap into
 * SavedImage and opens ActShareImage, which reads both. The file list is read once in onCreate, so
 * files saved later appear only when the screen is created again.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import store.SavedImage;

/**
 * Lists the JPEGs that the editors saved; a picked one opens in the share screen.
 */
public class ActMyCreation extends AppCompatActivity {
    public final List<File> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WatermarkPhotoswithLog0textQR").listFiles();
        if (saved != null) {
            // Sorting compares path strings, so for example img10.jpg comes before img2.jpg.
            Arrays.sort(saved);
            for (File file : saved) {
                // Only the lowercase .jpg suffix matches; .JPG or .jpeg files are skipped.
                if (file.getName().endsWith(".jpg")) {
                    files.add(file);
                }
            }
        }
        GridView grid = findViewById(R.id.creationgrid);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return files.size();
            }

            public Object getItem(int position) {
                return files.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = (ImageView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.sticker_item, parent, false));
                Glide.with(ActMyCreation.this).load(files.get(position)).into(cell);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SavedImage.path = files.get(i).getAbsolutePath();
                // decodeFile returns null for a file it cannot decode, and the share screen then
                // shows no image.
                SavedImage.bitmap = BitmapFactory.decodeFile(SavedImage.path);
                startActivity(new Intent(ActMyCreation.this, ActShareImage.class));
            }
        });
    }
}
