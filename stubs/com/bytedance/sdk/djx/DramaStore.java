// Stand-in for the drama SDK's content and user state (the drama SDK is served by no registry): the
// dramas of its catalogue (dramas.json, the ids of the app server's catalogue), the watch history,
// the follow list and the unlocked episodes, kept in memory.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class DramaStore {
    static final DramaStore INSTANCE = new DramaStore();

    private List<DJXDrama> mDramas;
    /** Drama ids, the last watched last. */
    private final LinkedHashSet<Long> mHistory = new LinkedHashSet<>();
    /** Drama ids, the last followed last. */
    private final LinkedHashSet<Long> mFavorites = new LinkedHashSet<>();
    /** The last episode unlocked past the free ones, by drama id. */
    private final Map<Long, Integer> mUnlocked = new HashMap<>();

    /** Every drama of the catalogue, one object each, as the lists hand them out. */
    synchronized List<DJXDrama> dramas() {
        if (mDramas == null) {
            mDramas = new ArrayList<>();
            try (InputStream in = DramaStore.class.getResourceAsStream("dramas.json")) {
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    DJXDrama drama = new DJXDrama(o.getLong("id"));
                    drama.title = o.getString("title");
                    drama.coverImage = o.optString("cover_image", "");
                    drama.type = o.getString("type");
                    drama.typeId = o.getInt("type_id");
                    drama.total = o.getInt("total");
                    drama.freeSet = o.getInt("free");
                    drama.index = 1;
                    mDramas.add(drama);
                }
            } catch (Exception e) {
                throw new IllegalStateException("drama catalogue unreadable", e);
            }
        }
        return mDramas;
    }

    synchronized DJXDrama find(long id) {
        for (DJXDrama drama : dramas()) {
            if (drama.getId() == id) {
                return drama;
            }
        }
        return null;
    }

    synchronized List<DJXDrama> byIds(List<Long> ids) {
        List<DJXDrama> found = new ArrayList<>();
        for (Long id : ids) {
            DJXDrama drama = find(id);
            if (drama != null) {
                found.add(drama);
            }
        }
        return found;
    }

    /** One page (from 1) of the watch history, the last watched first. */
    synchronized List<DJXDrama> history(int page, int count) {
        return page(newestFirst(mHistory), page, count);
    }

    synchronized List<DJXDrama> favorites(int page, int count) {
        return page(newestFirst(mFavorites), page, count);
    }

    /** Keeps episode index as the drama's place in the history. */
    synchronized void watched(DJXDrama drama, int index) {
        drama.index = index;
        mHistory.remove(drama.getId());
        mHistory.add(drama.getId());
    }

    synchronized void clearHistory() {
        mHistory.clear();
    }

    synchronized boolean favor(long id, boolean favor) {
        DJXDrama drama = find(id);
        if (drama == null) {
            return false;
        }
        drama.isFavor = favor;
        mFavorites.remove(id);
        if (favor) {
            mFavorites.add(id);
        }
        return true;
    }

    /** Dramas whose title is keyword, or holds it when fuzzy. */
    synchronized List<DJXDrama> search(String keyword, boolean fuzzy, int page, int count) {
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama drama : dramas()) {
            if (fuzzy ? drama.title.contains(keyword) : drama.title.equals(keyword)) {
                found.add(drama);
            }
        }
        return page(found, page, count);
    }

    /** The last episode that plays: the free ones and those unlocked. */
    synchronized int lastOpen(DJXDrama drama) {
        Integer unlocked = mUnlocked.get(drama.getId());
        return Math.max(drama.freeSet, unlocked == null ? 0 : unlocked);
    }

    /** Unlocks count episodes from episode index on. */
    synchronized void unlock(DJXDrama drama, int index, int count) {
        Integer unlocked = mUnlocked.get(drama.getId());
        mUnlocked.put(drama.getId(), Math.max(unlocked == null ? 0 : unlocked, index + Math.max(count, 1) - 1));
    }

    private List<DJXDrama> newestFirst(LinkedHashSet<Long> ids) {
        List<DJXDrama> list = new ArrayList<>();
        for (Long id : ids) {
            list.add(0, find(id));
        }
        return list;
    }

    private static List<DJXDrama> page(List<DJXDrama> list, int page, int count) {
        int from = Math.max(page - 1, 0) * count;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(from + count, list.size())));
    }
}
