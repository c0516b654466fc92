/*
 * Base screen for paging through image items. Subclasses supply how to load a book's items and how
 * to read an item's id, name, image, parent and favourite flag, plus the favourites table and the
 * catalog and favourites screens to open. initView chooses book mode or favourites mode from the
 * intent and fills items. With no items it shows a toast and closes; otherwise it clamps the start
 * page and draws it. The star writes to the encrypted exam database and then flips the item's
 * flag. A catalog result moves the pager, and a favourites result resets every item's flag from a
 * returned id list.
 */
package com.lorvono.ydcharter.question_bank.textbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.api.ApiConfig;
import app.database.EncryptedDatabaseManager;
import app.database.exam.ExamDatabase;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through the images of one book ("entity", opened at its saved page) or of a favourites
 * list ("isCollect", "collectList", "position"). The star marks the shown page as a favourite in
 * the local bank; the catalog and favourites screens return a page to jump to. Leaving returns
 * the shown page as "position".
 */
public abstract class BookImageContentActivity<E extends Parcelable> extends BaseActivity {
    public TextView title;
    public TextView name;
    public TextView number;
    public ImageView collectImage;
    public ViewPager viewPager;
    public TextBookEntity textBook;
    /**
     * Read by the pager adapter and the header. It is only replaced in initView, before the
     * adapter is set.
     */
    public List<E> items = new ArrayList<>();
    public boolean isCollectMode;
    /**
     * The two request codes tell the catalog and favourites results apart in onActivityResult.
     */
    public final int catalogRequestCode = 7;
    public final int collectRequestCode = 6;

    /**
     * Called only in book mode, with the id of the "entity" book.
     */
    public abstract List<E> loadItems(String bookId);

    /**
     * The returned value is bound into the favourites SQL and compared as a string with the
     * returned idList.
     */
    public abstract Long idOf(E item);

    public abstract String nameOf(E item);

    public abstract String imageOf(E item);

    /**
     * Catalog grouping key: items with equal parent strings share one list.
     */
    public abstract String parentOf(E item);

    public abstract boolean isFavorite(E item);

    public abstract void setFavorite(E item, boolean favorite);

    /**
     * The favourites table and its id column, e.g. "book_mining_user", "book_mining_id".
     */
    public abstract String[] favoriteTable();

    /**
     * Receives the grouped items and wraps them as the Parcelable sent under "mapEntity".
     */
    public abstract Parcelable buildCatalogMap(Map<String, List<E>> map);

    public abstract Class<?> getCatalogActivity();

    public abstract Class<?> getCollectActivity();

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_content;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        collectImage = findViewById(R.id.collect_image);
        viewPager = findViewById(R.id.viewPager);
        // Missing extras become an empty bundle, so every getter below returns its default.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        isCollectMode = bundle.getBoolean("isCollect", false);
        int start;
        if (isCollectMode) {
            title.setText(getResources().getString(R.string.favorite));
            List<E> list = bundle.getParcelableArrayList("collectList");
            // A missing list becomes empty, and the screen then closes.
            items = list == null ? new ArrayList<>() : list;
            start = bundle.getInt("position", 0);
            // textBook stays null in this mode, so the catalog and top favourites buttons, which
            // need a book, are hidden.
            findViewById(R.id.catalog_layout).setVisibility(View.GONE);
            findViewById(R.id.top_collect_layout).setVisibility(View.GONE);
        } else {
            textBook = (TextBookEntity) bundle.getSerializable("entity");
            if (textBook != null) {
                title.setText(textBook.getName());
                items = loadItems(textBook.getId());
            }
            // Opens at the book's saved index, or at 0 without a book.
            start = textBook == null ? 0 : textBook.getUser_index();
        }
        if (items.isEmpty()) {
            showToast("暂无内容");
            finish();
            // Returning here means the adapter and listeners on the pager are never set up for an
            // empty list.
            return;
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        // Page changes come back to onPageSelected, which redraws the header.
        viewPager.addOnPageChangeListener(this);
        // Clamps into range. With 10 items, 12 becomes 9 and -3 becomes 0.
        start = Math.max(0, Math.min(start, items.size() - 1));
        viewPager.setCurrentItem(start);
        // The header is drawn directly, because setCurrentItem to the page already showing does
        // not report a page change.
        showPage(start);
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.catalog_layout).setOnClickListener(this);
        findViewById(R.id.top_collect_layout).setOnClickListener(this);
        collectImage.setOnClickListener(this);
    }

    public void showPage(int position) {
        E item = items.get(position);
        name.setText(nameOf(item));
        // Example: position 0 of 10 shows "1/10".
        number.setText((position + 1) + "/" + items.size());
        collectImage.setImageResource(isFavorite(item) ? R.mipmap.test_collection_s : R.mipmap.test_collection);
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The current item is read below, so nothing is done without items.
        if (items.isEmpty()) {
            return;
        }
        // Every button here acts on the page that is showing.
        E current = items.get(viewPager.getCurrentItem());
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithPosition();
                break;
            case R.id.catalog_layout:
                // LinkedHashMap keeps parents in the order they first appear. For example, parents
                // A, A, B, A give A: [1, 2, 4] and B: [3].
                Map<String, List<E>> map = new LinkedHashMap<>();
                for (E item : items) {
                    if (!map.containsKey(parentOf(item))) {
                        map.put(parentOf(item), new ArrayList<>());
                    }
                    map.get(parentOf(item)).add(item);
                }
                bundle.putParcelable("mapEntity", buildCatalogMap(map));
                // Sends the shown item along with the grouped map.
                bundle.putParcelable("entity", current);
                openActivityForResultWithBundle(getCatalogActivity(), bundle, catalogRequestCode);
                break;
            case R.id.top_collect_layout:
                bundle.putString("id", textBook.getId());
                openActivityForResultWithBundle(getCollectActivity(), bundle, collectRequestCode);
                break;
            case R.id.collect_image:
                // The new state is the opposite of the shown one.
                boolean favorite = !isFavorite(current);
                String[] table = favoriteTable();
                // Table and column come from favoriteTable and only the id is bound. For example:
                // INSERT INTO book_mining_user (book_mining_id) VALUES (?).
                String sql = favorite ? "INSERT INTO " + table[0] + " (" + table[1] + ") VALUES (?)"
                        : "DELETE FROM " + table[0] + " WHERE " + table[1] + " = ?";
                EncryptedDatabaseManager.getInstance(ExamDatabase.getInstance().dbName).getSession().getDatabase()
                        .execSQL(sql, new Object[]{idOf(current)});
                // The in-memory flag changes only after execSQL returns, and then the star is
                // redrawn.
                setFavorite(current, favorite);
                showPage(viewPager.getCurrentItem());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == catalogRequestCode) {
            int position = data.getIntExtra("position", -1);
            // An out-of-range position is ignored. A real page change redraws the header through
            // onPageSelected.
            if (position >= 0 && position < items.size()) {
                viewPager.setCurrentItem(position);
            }
        } else if (requestCode == collectRequestCode) {
            // Ids are compared as strings, so 42L matches "42". A null list clears every item's
            // favourite flag.
            ArrayList<String> ids = data.getStringArrayListExtra("idList");
            for (E item : items) {
                setFavorite(item, ids != null && ids.contains(idOf(item) + ""));
            }
            showPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        finishWithPosition();
    }

    private void finishWithPosition() {
        Intent intent = new Intent();
        // The caller receives the zero-based index of the page shown.
        intent.putExtra("position", viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        finish();
    }

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its PhotoView.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView image = new PhotoView(container.getContext());
            String url = imageOf(items.get(position));
            if (!TextUtils.isEmpty(url)) {
                // A relative path gets ApiConfig.IMAGE_BASE_URL in front; a path starting with
                // "http" is loaded as is. An empty URL leaves the page blank.
                Glide.with(image).load(url.startsWith("http") ? url : ApiConfig.IMAGE_BASE_URL + url).into(image);
            }
            // The page fills the pager.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
