package me.yokeyword.indexablelistview;

import android.icu.text.Transliterator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the yokeyword indexable list's adapter. IndexableStickyListView hands it the
 * entries; it sorts them by the first letter of their name (Chinese names by their pinyin, on
 * Android 10 and later; names with no letter go under "#", last) and puts a title row before each
 * letter group. The subclass makes the title TextView and the entry rows.
 */
public abstract class IndexableAdapter<T extends IndexEntity> extends BaseAdapter {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Each row is either a String (a group title) or an entry.
     */
    private final List<Object> mRows = new ArrayList<>();

    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(ViewHolder holder, T entity);

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    void setDatas(List<? extends T> datas) {
        mRows.clear();
        if (datas == null) {
            return;
        }
        final Transliterator toLatin = Build.VERSION.SDK_INT >= 29
                ? Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper") : null;
        final List<String[]> keys = new ArrayList<>();
        final List<T> sorted = new ArrayList<>();
        for (T entity : datas) {
            String name = entity.getName() == null ? "" : entity.getName();
            String spell = toLatin != null ? toLatin.transliterate(name) : name.toUpperCase(Locale.US);
            char first = spell.isEmpty() ? '#' : spell.charAt(0);
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            keys.add(new String[]{letter, spell});
            sorted.add(entity);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String letterA = keys.get(a)[0];
                String letterB = keys.get(b)[0];
                if (!letterA.equals(letterB)) {
                    return "#".equals(letterA) ? 1 : "#".equals(letterB) ? -1 : letterA.compareTo(letterB);
                }
                return keys.get(a)[1].compareTo(keys.get(b)[1]);
            }
        });
        String currentLetter = null;
        for (int index : order) {
            String letter = keys.get(index)[0];
            if (!letter.equals(currentLetter)) {
                mRows.add(letter);
                currentLetter = letter;
            }
            mRows.add(sorted.get(index));
        }
    }

    /**
     * The title of the group the row belongs to, or null when there are no rows.
     */
    String getSectionTitle(int position) {
        for (int i = Math.min(position, mRows.size() - 1); i >= 0; i--) {
            if (mRows.get(i) instanceof String) {
                return (String) mRows.get(i);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_CONTENT;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_TITLE) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : createTitleView(parent);
            title.setText((String) mRows.get(position));
            return title;
        }
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent);
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, (T) mRows.get(position));
        return holder.itemView;
    }

    /**
     * The subclass may return a TextView that sits inside the layout it inflated; it is taken
     * out of that layout so the list can hold it.
     */
    TextView createTitleView(ViewGroup parent) {
        TextView title = onCreateTitleViewHolder(parent);
        if (title.getParent() instanceof ViewGroup) {
            ((ViewGroup) title.getParent()).removeView(title);
        }
        return title;
    }
}
