/*
 * Text run inside a block that keeps styling, index and offset markers that start at -1, and a
 * highlight flag. Subclasses supply the text, its spannable form and the glyph x positions.
 * hitTest maps a horizontal position onto the glyphPositions array to build a TextHitResult.
 * applyPaint sets up a Paint from the book's reader config before drawing.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import android.graphics.Paint;
import android.text.Spannable;

import com.bytedance.sdk.djx.proguard2.textblock.TextSpan;
import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;
import com.bytedance.sdk.djx.proguard2.selection.TextHitResult;
import com.dragon.reader.lib.util.ReaderLog;

public abstract class TextElement extends ElementGroup {

    protected int fontStyle = 2;
    protected int textSize;
    /**
     * hitTest needs this set, non-empty and ascending, with index i matching character i of
     * getText.
     */
    protected float[] glyphPositions;
    protected boolean underlined;
    // 记录相应的文字范围
    protected int startIndex = -1;
    protected int startOffset = -1;
    protected int endIndex = -1;
    protected int endOffset = -1;

    protected int leftOffset = -1;
    protected int rightOffset = -1;
    // 是否已经高亮
    protected boolean highlighted;

    private String fontName;

    private int lineSpacing;

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * start is stored in startOffset, end in endIndex and offset in endOffset; startIndex has its
     * own setter.
     */
    public void setRange(int start, int end, int offset) {
        startOffset = start;
        endIndex = end;
        endOffset = offset;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    // Finds the glyph under x; outside the glyph range it falls back to the first or last glyph
    public TextHitResult hitTest(float x) {
        int length = glyphPositions.length;

        TextHitResult overFullPathResult = null;
        TextHitResult underFullPathResult = null;
        int index = 0;
        // The edge results are built first but used only if no gap matches below; index keeps the
        // edge value for the character lookup.
        if (x > glyphPositions[glyphPositions.length - 1]) {
            index = glyphPositions.length - 1;
            overFullPathResult = new TextHitResult();
            overFullPathResult.x = glyphPositions[index];
            overFullPathResult.y = bounds.top;
            overFullPathResult.charIndex = endIndex + index;
        }

        if (x < glyphPositions[0]) {
            index = 0;
            underFullPathResult = new TextHitResult();
            underFullPathResult.x = glyphPositions[index];
            underFullPathResult.y = bounds.top;
            underFullPathResult.charIndex = endIndex + index;
        }

        // With a single glyph, an x exactly on it matches neither edge and the loop never runs, so
        // null is returned.
        TextHitResult result = null;
        // Every gap is checked and a later match replaces an earlier one: for positions 0,10,20
        // and x 10 both gaps match, so glyph 1 is chosen.
        for (int j = 0; j < length - 1; j++) {
            if (x >= glyphPositions[j] && x <= glyphPositions[j + 1]) {
                index = j;
                result = new TextHitResult();
                result.x = glyphPositions[index];
                result.y = bounds.top;
                // charIndex counts from endIndex, so endIndex 40 and glyph 3 give 43.
                result.charIndex = endIndex + index;
            }
        }

        if (result == null && underFullPathResult != null) {
            result = underFullPathResult;
        }

        if (result == null && overFullPathResult != null) {
            result = overFullPathResult;
        }

        if (result != null) {
            // Clamps x so a hit never reports a point past the block's right edge.
            result.x = Math.min(result.x, bounds.right);
            result.startOffset = startOffset;
            // subSequence throws when index+1 exceeds the text length; the error is logged and an
            // empty character is used so the hit is still returned.
            try {
                result.charText = getText().subSequence(index
                        , index + 1).toString();
            } catch (Exception e) {
                ReaderLog.error(e.toString());
                result.charText = "";
            }
        }
        return result;
    }

    public abstract Spannable getSpannableText();

    public abstract float[] getGlyphPositions();

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public abstract CharSequence getText();

    public int getFontStyle() {
        return fontStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getEndOffset() {
        return endOffset;
    }

    /**
     * Looks over the whole text for at least one span of the given type; text that is not
     * Spannable always gives false.
     */
    public boolean hasSpans(Class<? extends TextSpan> clazz) {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            return ((Spannable) text).getSpans(0, text.length(), clazz).length != 0;
        }
        return false;
    }

    public void applyPaint(Paint paint, LineDrawArgs args) {
        // reset clears earlier settings first, so anti-aliasing, typeface, size and colour from
        // the book's config are the only state applied.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTypeface(args.getBook().getReaderConfig().getTypeface(fontStyle));
        paint.setTextSize(textSize);
        paint.setColor(args.getBook().getReaderConfig().getTextColor());
    }

    public void setRightOffset(int rightOffset) {
        this.rightOffset = rightOffset;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
