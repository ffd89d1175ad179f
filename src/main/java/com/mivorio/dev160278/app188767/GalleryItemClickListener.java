package com.mivorio.dev160278.app188767;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A tapped grid cell opens the pager on that photo. */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private final Gallery9776_Index gallery;

    GalleryItemClickListener(Gallery9776_Index gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(gallery, Gallery9776.class);
        intent.putExtra("index_position", position);
        gallery.startActivity(intent);
    }
}
