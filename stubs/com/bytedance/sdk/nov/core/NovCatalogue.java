// Stand-in for the novel SDK's servers (the novel SDK is served by no registry): a small catalogue of
// stories and their chapters (the first "free" ones open to all), read from novels.json beside NovSdk,
// with the reader's progress, the user's shelf and the chapters unlocked kept in memory.
package com.bytedance.sdk.nov.core;

import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovStory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NovCatalogue {
    private static NovCatalogue sInstance;

    private final Map<Integer, String> categories = new HashMap<>();
    private final Map<Integer, JSONObject> stories = new LinkedHashMap<>();
    /** Story id to the chapter last read (1-based) and to the time the story went on the shelf. */
    private final Map<Integer, Integer> readIndex = new HashMap<>();
    private final Map<Integer, Long> shelf = new HashMap<>();
    /** "storyId/chapter" of the chapters unlocked past a story's free ones. */
    private final Set<String> unlocked = new HashSet<>();

    public static synchronized NovCatalogue get() {
        if (sInstance == null) {
            sInstance = new NovCatalogue();
        }
        return sInstance;
    }

    private NovCatalogue() {
        try (InputStream in = NovSdk.class.getResourceAsStream("novels.json")) {
            JSONObject root = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray cats = root.getJSONArray("categories");
            for (int i = 0; i < cats.length(); i++) {
                categories.put(cats.getJSONObject(i).getInt("id"), cats.getJSONObject(i).getString("name"));
            }
            JSONArray list = root.getJSONArray("stories");
            for (int i = 0; i < list.length(); i++) {
                stories.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException("novels.json", e);
        }
    }

    /** Stories of the category (0: all) whose title or author holds the keyword (null: any), one page of them. */
    public synchronized List<NovStory> find(int categoryId, String keyword, boolean fuzzy, int page, int count) {
        List<NovStory> found = new ArrayList<>();
        for (JSONObject s : stories.values()) {
            if (categoryId != 0 && s.optInt("categoryId") != categoryId) continue;
            if (keyword != null) {
                String title = s.optString("title");
                boolean match = fuzzy ? title.contains(keyword) || s.optString("author").contains(keyword)
                        : title.equals(keyword);
                if (!match) continue;
            }
            found.add(story(s));
        }
        int from = Math.max(page - 1, 0) * count;
        return from >= found.size() ? new ArrayList<>() : new ArrayList<>(found.subList(from, Math.min(found.size(), from + count)));
    }

    public synchronized NovStory story(int id) {
        JSONObject s = stories.get(id);
        return s == null ? null : story(s);
    }

    /** The chapter's paragraphs with its title first, or null when the story has no such chapter. */
    public synchronized List<String> chapter(int storyId, int index) {
        JSONObject s = stories.get(storyId);
        JSONArray chapters = s == null ? null : s.optJSONArray("chapters");
        if (chapters == null || index < 1 || index > chapters.length()) return null;
        JSONObject c = chapters.optJSONObject(index - 1);
        List<String> lines = new ArrayList<>();
        lines.add(c.optString("title"));
        JSONArray ps = c.optJSONArray("paragraphs");
        for (int i = 0; ps != null && i < ps.length(); i++) {
            lines.add(ps.optString(i));
        }
        return lines;
    }

    /** Whether the chapter lies past the story's free ones and has not been unlocked. */
    public synchronized boolean locked(int storyId, int index) {
        return index > stories.get(storyId).optInt("free") && !unlocked.contains(storyId + "/" + index);
    }

    public synchronized void unlock(int storyId, int index) {
        unlocked.add(storyId + "/" + index);
    }

    public synchronized void setRead(int storyId, int index) {
        readIndex.put(storyId, index);
    }

    /** Puts the story on the shelf or takes it off; false when there is no such story. */
    public synchronized boolean setShelf(int storyId, boolean on) {
        if (!stories.containsKey(storyId)) return false;
        if (on) shelf.put(storyId, System.currentTimeMillis());
        else shelf.remove(storyId);
        return true;
    }

    private NovStory story(JSONObject s) {
        int id = s.optInt("id");
        JSONArray chapters = s.optJSONArray("chapters");
        int total = chapters == null ? 0 : chapters.length();
        int index = readIndex.containsKey(id) ? readIndex.get(id) : 0;
        Long onShelf = shelf.get(id);
        List<String> first = chapter(id, 1);
        return new NovStory(id, s.optString("title"), s.optString("desc"),
                first == null || first.size() < 2 ? "" : first.get(1), s.optString("author"), "", 0,
                s.optInt("categoryId"), categories.get(s.optInt("categoryId")), total, 0L, index,
                total == 0 ? 0f : index * 100f / total, 0, onShelf != null,
                onShelf == null ? "" : String.valueOf(onShelf), 0L);
    }
}
