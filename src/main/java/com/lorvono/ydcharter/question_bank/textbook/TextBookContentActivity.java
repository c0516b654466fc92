/*
 * Fills BookImageContentActivity's hooks for textbook pages. Items come from getBookContents for
 * the book id, and favourites live in book_mining_user keyed by book_mining_id. The catalog gets
 * the grouped pages wrapped in a BookMap for TextBookCataLogActivity, and TextBookCollectActivity
 * is the favourites screen.
 */
package com.lorvono.ydcharter.question_bank.textbook;

import android.os.Parcelable;

import com.lorvono.ydcharter.entitys.BookContentEntity;
import com.lorvono.ydcharter.entitys.BookMap;

import app.database.exam.ExamDatabase;

import java.util.List;
import java.util.Map;

/**
 * 教材解读: the pages of one textbook.
 */
public class TextBookContentActivity extends BookImageContentActivity<BookContentEntity> {

    @Override
    public List<BookContentEntity> loadItems(String bookId) {
        return ExamDatabase.getInstance().getBookContents(bookId);
    }

    @Override
    public Long idOf(BookContentEntity item) {
        return item.getId();
    }

    @Override
    public String nameOf(BookContentEntity item) {
        return item.getName();
    }

    @Override
    public String imageOf(BookContentEntity item) {
        return item.getImageUrl();
    }

    @Override
    public String parentOf(BookContentEntity item) {
        // Pages are grouped in the catalog by their parent name.
        return item.getParentName();
    }

    @Override
    public boolean isFavorite(BookContentEntity item) {
        // A page counts as a favourite when its flag is set and greater than zero.
        return item.getIsFavorite() != null && item.getIsFavorite() > 0;
    }

    @Override
    public void setFavorite(BookContentEntity item, boolean favorite) {
        // Setting stores the page's own id in the flag and clearing stores 0, which matches the
        // positive test in isFavorite.
        item.setIsFavorite(favorite ? item.getId() : 0L);
    }

    @Override
    public String[] favoriteTable() {
        return new String[]{"book_mining_user", "book_mining_id"};
    }

    @Override
    public Parcelable buildCatalogMap(Map<String, List<BookContentEntity>> map) {
        BookMap bookMap = new BookMap();
        bookMap.setMap(map);
        return bookMap;
    }

    @Override
    public Class<?> getCatalogActivity() {
        return TextBookCataLogActivity.class;
    }

    @Override
    public Class<?> getCollectActivity() {
        return TextBookCollectActivity.class;
    }
}
