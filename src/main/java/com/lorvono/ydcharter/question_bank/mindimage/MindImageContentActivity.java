/*
 * Supplies the mind-map details to the generic book-image content screen. The items of a book come
 * from ExamDatabase, and the accessors hand the base class each item's id, name, image, parent and
 * favorite state. The catalog and collection screens are the mind-map ones. The catalog map is
 * wrapped in a MindMap so it can be passed as a Parcelable.
 */
package com.lorvono.ydcharter.question_bank.mindimage;

import android.os.Parcelable;

import com.lorvono.ydcharter.entitys.MindImageEntity;
import com.lorvono.ydcharter.entitys.MindMap;
import com.lorvono.ydcharter.question_bank.textbook.BookImageContentActivity;

import app.database.exam.ExamDatabase;

import java.util.List;
import java.util.Map;

/**
 * 思维导图: the mind maps of one subject.
 */
public class MindImageContentActivity extends BookImageContentActivity<MindImageEntity> {

    @Override
    public List<MindImageEntity> loadItems(String bookId) {
        return ExamDatabase.getInstance().getMindImages(bookId);
    }

    @Override
    public Long idOf(MindImageEntity item) {
        return item.getId();
    }

    @Override
    public String nameOf(MindImageEntity item) {
        return item.getName();
    }

    @Override
    public String imageOf(MindImageEntity item) {
        return item.getImageUrl();
    }

    @Override
    public String parentOf(MindImageEntity item) {
        return item.getParentName();
    }

    @Override
    public boolean isFavorite(MindImageEntity item) {
        // A null flag counts as not a favorite, and any positive value counts as one.
        return item.getIsFavorite() != null && item.getIsFavorite() > 0;
    }

    @Override
    public void setFavorite(MindImageEntity item, boolean favorite) {
        // An item is marked by storing its own id and unmarked by storing 0. For example, item 42
        // gets 42, which isFavorite reads as true.
        item.setIsFavorite(favorite ? item.getId() : 0L);
    }

    @Override
    public String[] favoriteTable() {
        return new String[]{"mind_map_user", "mind_map_id"};
    }

    @Override
    public Parcelable buildCatalogMap(Map<String, List<MindImageEntity>> map) {
        MindMap mindMap = new MindMap();
        // putAll copies the map's entries, but the item lists themselves are shared with the
        // caller's map.
        mindMap.getMap().putAll(map);
        return mindMap;
    }

    @Override
    public Class<?> getCatalogActivity() {
        return MindImageCataLogActivity.class;
    }

    @Override
    public Class<?> getCollectActivity() {
        return MindImageCollectActivity.class;
    }
}
