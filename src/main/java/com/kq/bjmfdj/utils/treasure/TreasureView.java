/*
 * Draws a 3x3 prize grid: onSizeChanged builds nine cell rectangles, eight around the border
 * clockwise from the top-left, then the center at index 8. onDraw paints a background bitmap for
 * every cell, highlighting the cell whose index is in from, then an icon and award text for each
 * of the eight outer cells. The center cell works as a button: a press that starts and ends inside
 * it calls claimReward on the fragment behind the listener, if clickable is set. updatePosition
 * moves the highlight, and setLuckyPrizes swaps the prize list; both redraw.
 */
package com.kq.bjmfdj.utils.treasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kq.bjmfdj.R;
import com.kq.bjmfdj.data.GoldTask115GoodDec;
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment;

import app.dispatch.DispatchHandler;

import java.util.ArrayList;

import luck.LuckAnimationEndListener;

public class TreasureView extends View {
    /**
     * Only used for the award text; the bitmaps are drawn with a null paint.
     */
    public final Paint paint;// 绘制抽奖单元格的画笔
    /**
     * Empty until the first onSizeChanged, so the draw loops do nothing before then and touch
     * handling relies on index 8 existing.
     */
    public final ArrayList<RectF> cellRects; // 存储抽奖单元格的矩形区域
    public LuckAnimationEndListener luckAnimationEndListener = null; // 抽取动画结束监听器
    public float putX, putY; // 物品绘制的坐标
    public ArrayList<GoldTask115GoodDec> luckyPrizes = null; // 抽奖的奖品
    /**
     * Each bitmap is decoded and scaled on the first onDraw and then reused.
     */
    public Bitmap luckyBitmap = null, luckingBitmap = null, drawingBitmap = null; // 抽奖信息图片
    /**
     * When false, a tap on the center cell does nothing.
     */
    public boolean clickable = true;
    public int cellSize; // 单元格的尺寸
    public final int defaultCount = 5; // 初始化默认的抽奖次数
    public int luckStep = 0; // 抽奖的步骤
    /**
     * Index of the highlighted outer cell; -1 highlights none.
     */
    public int from = -1; // 当前选中的位置
    public int luckNum = 3; // 抽奖结束的次数

    public TreasureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);


        paint.setStrokeWidth(5); // Set stroke width

        cellRects = new ArrayList<>();

        // Nine placeholder prizes. onDraw reads indices 0 to 7, so any list given later must hold
        // at least eight entries once the cells exist, or get(i) throws.
        luckyPrizes =new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            GoldTask115GoodDec prize=new GoldTask115GoodDec();


            prize.setAward("999金币");
            prize.setIcon(R.drawable.gold_task_zz_income_icon);
            luckyPrizes.add(prize);
        }


    }


    /**
     * Static entry point for setting the highlighted cell; it redraws through setCurrentPosition.
     */
    public static void updatePosition(TreasureView view, int position) {
        view.setCurrentPosition(position);
    }


    public ArrayList<GoldTask115GoodDec> getLuckyPrizes() {
        return luckyPrizes;
    }





    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int offsetPointer = 20;
        // The cell bitmaps are scaled 20 px smaller than a cell, for example 280 px for 300 px
        // cells.
        int cellSizeSize = cellSize - offsetPointer;
        if (luckingBitmap == null) {
            luckingBitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.gold_task_lucky_noch),
                    cellSizeSize, cellSizeSize, false);
        }
        if (drawingBitmap == null) {
            drawingBitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.gold_task_lucking),
                    cellSizeSize, cellSizeSize, false);
        }
        if (luckyBitmap == null) {
            luckyBitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.gold_task_lucked),
                    cellSizeSize, cellSizeSize, false);
        }


        for (int i = 0; i < cellRects.size(); i++) {
            RectF rect = cellRects.get(i);
            int offset = 10;
            putX = rect.left + offset;
            putY = rect.top;

            // The center cell always shows luckyBitmap. An outer cell shows drawingBitmap when it
            // is the selected one.
            if (i == 8) canvas.drawBitmap(luckyBitmap, putX, putY, null);
            else if (from == i) canvas.drawBitmap(drawingBitmap, putX, putY, null);
            else canvas.drawBitmap(luckingBitmap, putX, putY, null);
        }
        for (int i = 0; i < cellRects.size(); i++) {
            RectF rect = cellRects.get(i);
            // The center cell gets no icon and no text.
            if (i == 8) break;

            int x = 3;
            int y = 5;
            // Integer division; with 300 px cells the icon sits 100 px right and 60 px down from
            // the cell corner.
            putX = rect.left + cellSize / x;
            putY = rect.top + cellSize / y;


            // The icon is decoded and scaled again on every draw, not cached.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), luckyPrizes.get(i).getIcon());
            int size = cellSize / 3;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            canvas.drawBitmap(scaledBitmap, putX, putY, null);
        }

        for (int i = 0; i < cellRects.size(); i++) {
            RectF rect = cellRects.get(i);

            int x = 4;
            float textX = rect.left + cellSize / x;
            // The text baseline sits 60 px above the bottom of the cell, measured as top plus
            // cellSize.
            float textY = rect.top + cellSize - (float) 60;




            if (i != 8) {
                paint.setStyle(Paint.Style.FILL);

                // The selected cell's text turns white to contrast with the highlight bitmap; the
                // others use the red tone.
                if (from == i) {
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(Color.parseColor("#FC5241"));
                }

                String text = luckyPrizes.get(i).getAward();
                float   textSize = 32;
                if (text.contains("加成卡")) {
                    // 奖励是加成卡时字号为25，否则为32
                    textSize = 25;
                }

                // Texts longer than eight characters split after character 8. The first part is
                // drawn 10 px higher, and the rest 20 px lower and 33 px further right.
                if (text.contains("加成卡")) {


                    int offsetX = 20;

                    int   offsetXForText = 33;
                    float verticalOffsetPutXFixed = textX - offsetX;
                    paint.setTextSize(textSize);
                    String textStr=text.length() > 8 ? text.substring(0, 8) : text;
                    if (text.length() > 8) {


                        canvas.drawText(textStr, verticalOffsetPutXFixed, textY - 10, paint);
                        canvas.drawText(text.substring(8), verticalOffsetPutXFixed + offsetXForText, textY + 20, paint);
                    } else {

                        canvas.drawText(text, verticalOffsetPutXFixed, textY, paint);
                    }

                } else {

                    // Texts longer than six characters start 10 px left of textX, shorter ones 5
                    // px right, to keep them roughly centered.
                    float size = text.length() > 6 ? textX - 10 : textX + 5;

                    paint.setTextSize(textSize);

                    canvas.drawText(text, size, textY, paint);
                }
            }
        }

    }





    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division: a 900 x 900 view gives 300 px cells.
        cellSize = Math.min(w, h) / 3;

        cellRects.clear();
        // Equal to w here. The right column and bottom row are anchored to the view's right edge,
        // not to 3 * cellSize.
        float offset = getWidth();

        for (int i = 0; i < 3; i++) {
            // Indices 0 to 2 form the top row, left to right, each inset 5 px on its left and top
            // to leave gaps.
            RectF rect = new RectF(i * cellSize + 5, 5, (i + 1) * cellSize, cellSize);
            cellRects.add(rect);
        }
        int xOffset = 5;
        int yOffset = 5;
        // Index 3 is the right-middle cell.
        cellRects.add(new RectF(offset - cellSize + xOffset, cellSize + yOffset, offset, cellSize * 2));

        // With i = 3, 2, 1 this adds indices 4, 5 and 6, the bottom row from right to left, which
        // keeps the clockwise order.
        for (int i = 3; i > 0; i--) {
            RectF rect = new RectF((offset - (4 - i) * cellSize) + xOffset, (cellSize * 2) + yOffset, offset - (3 - i) * cellSize, (cellSize * 3));
            cellRects.add(rect);
        }
        // Index 7 is the left-middle cell, closing the ring; index 8 on the next line is the
        // center.
        cellRects.add(new RectF(xOffset, cellSize + 5, cellSize, cellSize * 2));
        cellRects.add(new RectF(cellSize + yOffset, cellSize + yOffset, cellSize * 2, cellSize * 2));

    }

    /**
     * Records whether the current gesture began inside the center cell, so that a release there
     * only counts if the press started there too.
     */
    public boolean pressed;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {


            pressed = cellRects.get(8).contains(event.getX(), event.getY());





            // Consuming ACTION_DOWN makes the view receive the matching ACTION_UP.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && pressed) {
            if (cellRects.get(8).contains(event.getX(), event.getY())) {
                if (luckAnimationEndListener != null && clickable) {
                    // The listener must be a DispatchHandler whose delegate is a
                    // TreasureTaskFragment; otherwise the cast throws.
                    TreasureTaskFragment iTask = (TreasureTaskFragment) ((DispatchHandler) luckAnimationEndListener).delegate;

                    iTask.claimReward();
                }
            }
            pressed = false;
        }

        // Every event other than ACTION_DOWN reaches the default View handling, including the up
        // handled above.
        return super.onTouchEvent(event);
    }

    public void setLuckAnimationEndListener(LuckAnimationEndListener luckAnimationEndListener) {
        this.luckAnimationEndListener = luckAnimationEndListener;
    }

    private void setCurrentPosition(int position) {
        this.from = position;
        invalidate(); // 重新绘制视图以更新选定的位置
    }

    public void setLuckNum(int luckNum) {
        this.luckNum = luckNum;
    }

    public void setLuckyPrizes(ArrayList<GoldTask115GoodDec> luckyPrizes) {
        this.luckyPrizes = luckyPrizes;
        invalidate();
    }

}
