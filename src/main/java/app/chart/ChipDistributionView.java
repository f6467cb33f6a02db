/*
 * Renders a fixed-proportion card from the JSONObject given to setData, with every position scaled
 * from a 115-by-160 unit grid onto the view's size. The card has a header band with a title, an
 * optional rank badge and a colour-coded rating, then a bar chart of comma-separated values around
 * a zero line, a caption with a percentage, a large headline value and a footer line. onDraw
 * caches the width and height, and the text helpers and onTouch read those cached values. setData,
 * setIndex and setType only store state that onDraw reads, so callers must trigger the redraw
 * themselves. A touch-down inside the badge area calls the registered OnRankClickListener.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.variable.utility.DisplayUtil;

import org.json.JSONObject;

public class ChipDistributionView extends View implements View.OnTouchListener {
	/**
	 * Field f is matched exactly against buyLabels, which draws it red, and sellLabels, which
	 * draws it green; any other value, the empty string included, is drawn amber.
	 */
	public final static String[] buyLabels = { "大買", "小買", "大增", "增" };
	public final static String[] sellLabels = { "大賣", "小賣", "大減", "減" };
	public final static String[] neutralLabels = { "中立" };

	private Context context;
	private Paint paint = null;

	/**
	 * Source of every drawn value; while it is null, onDraw paints only the frame and the header
	 * band.
	 */
	private JSONObject info;
	/**
	 * Cached by onDraw and also read by the text helpers and onTouch, so both see 0 until the
	 * first draw.
	 */
	private int viewWidth;
	private int viewHeight;

	private int touchIndex = -1;
	/**
	 * Only the values 1 and 2 make the headline value get a percent suffix.
	 */
	private int chartType = -1;
	/**
	 * Index into the bar list whose bar gets a white rim; -1 matches no bar.
	 */
	private int selectedIndex = -1;
	private OnRankClickListener rankClickListener;
	
	private final int padding = 5;
	/**
	 * Scratch bounds shared by the text helpers; each call overwrites them.
	 */
	private final Rect textBounds = new Rect();
	
	public ChipDistributionView(Context context) {
		super(context);

		this.context = context;

		initView();
	}
	
	private void initView() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(DisplayUtil.dpToPx(context, 14));
		
		// The view listens to its own touches; onTouch does the badge hit test.
		ChipDistributionView.this.setOnTouchListener(this);
	}

	/**
	 * Stores the reference only and does not invalidate, so the new data appears on the next
	 * onDraw.
	 */
	public void setData(JSONObject data) {
		info = data;
	}

	/**
	 * Shrinks the paint's text size 1px at a time until the text is no wider than 90% of
	 * viewWidth, then draws it with its glyph box vertically centred on y. x is used as given, so
	 * horizontal placement follows the paint's alignment. The reduced size stays on the paint,
	 * which is why callers set the size again before each call.
	 */
	public void drawTextVertCentered(Canvas canvas, Paint paint, String text, float x, float y) {
		paint.getTextBounds(text, 0, text.length(), textBounds);
		while (textBounds.width() > viewWidth * 0.9) {
			paint.setTextSize(paint.getTextSize() - 1);
			paint.getTextBounds(text, 0, text.length(), textBounds);
		}

		// exactCenterY is negative for glyphs above the baseline, so subtracting it lowers the
		// baseline: bounds from -20 to 0 give a centre of -10 and a baseline at y+10.
		canvas.drawText(text, x, y - textBounds.exactCenterY(), paint);
	}

	public void drawTextCentered(Canvas canvas, Paint paint, String text, float x, float y) {
		paint.getTextBounds(text, 0, text.length(), textBounds);
		while (textBounds.width() > viewWidth * 0.9) {
			paint.setTextSize(paint.getTextSize() - 1);
			paint.getTextBounds(text, 0, text.length(), textBounds);
		}

		// With LEFT alignment, as at its call site, subtracting exactCenterX puts the glyph box
		// centre on x.
		canvas.drawText(text, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint);
	}

	/**
	 * Works like drawTextCentered, but the width limit is the caller's width instead of 90% of
	 * viewWidth.
	 */
	public void drawTextCenteredFit(Canvas canvas, Paint paint, String text, float x, float y, float width) {
		paint.getTextBounds(text, 0, text.length(), textBounds);
		while (textBounds.width() > width) {
			paint.setTextSize(paint.getTextSize() - 1);
			paint.getTextBounds(text, 0, text.length(), textBounds);
		}

		canvas.drawText(text, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The size is refreshed on every draw and kept for onTouch and the text helpers.
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		float penWidth = DisplayUtil.dpToPx(context, 1);

		canvas.drawColor(Color.BLACK);

		Paint p = new Paint();
		p.setAntiAlias(true);

		p.setColor(0xFF000000);
		p.setStyle(Style.FILL);
		canvas.drawRect(0, 0, viewWidth, viewHeight, p);

		// A border stroke goes over the black fill, then the header band runs from penWidth down
		// to 30/160 of the height.
		p.setStyle(Style.STROKE);
		p.setColor(0xFF777E81);
		p.setStrokeWidth(DisplayUtil.dpToPx(context, 1));
		canvas.drawRect(0, 0, viewWidth, viewHeight, p);

		p.setStyle(Style.FILL);
		p.setColor(0xFF1A2125);
		canvas.drawRect(penWidth, penWidth, viewWidth - penWidth, viewHeight * 30f / 160f, p);

		// Without data, only the empty frame and header are shown.
		if (info == null) {
			return;
		}

		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		p.setColor(0xFFA3AEB2);

		// 數據
		String[] data = info.optString("d", "").split(",");

		// 取數據最大值
		float[] value = new float[data.length];
		// maxValue is the largest magnitude. Unparsable entries count as 0 and draw no bar, and a
		// missing d field splits into one empty entry.
		float maxValue = 0;
		for (int i = 0; i < data.length; ++i) {
			try {
				value[i] = Float.parseFloat(data[i]);
				maxValue = Math.max(maxValue, Math.abs(value[i]));
			} catch (Exception e) {
				value[i] = 0;
			}
		}
		// The scale is negative, so value/yPlace is positive for negative values and bars in both
		// directions share one height scale.
		float yPlace = -1 * maxValue;

		// On a 115-unit width each bar is 18 units wide with a 2-unit gap. 21/160 of the height is
		// the height of a full-scale bar, and 79/160 is the zero line.
		float row_width_1 = 18 * viewWidth / 115f;
		float row_width_2 = 2 * viewWidth / 115f;
		float row_top = 21 * viewHeight / 160f;
		float row_bottom = 79 * viewHeight / 160f;

		// 圓角矩形
		Path path = new Path();
		// Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left. radii1
		// rounds the top corners of upward bars, and radii2 rounds the bottom corners of downward
		// bars.
		float radii1[] = { row_width_2, row_width_2, row_width_2, row_width_2,
				0, 0, 0, 0 };
		float radii2[] = { 0, 0, 0, 0, row_width_2, row_width_2, row_width_2,
				row_width_2 };

		/*
		 * BarChart
		 */
		float pos1 = 4 * viewWidth / 115f;
		// Bars start 4 units in and step 20 units, at 4, 24 and 44 on a 115-wide view, and a zero
		// value leaves its slot blank. For d = "3,-6" on a 160-tall view, maxValue is 6: bar 0
		// rises 10.5 from 79 to 68.5, and bar 1 falls 21 to 100.
		for (int i = 0; i < data.length; ++i, pos1 += row_width_1 + row_width_2) {
			if (value[i] > 0) {
				p.setStyle(Style.FILL);
				p.setAntiAlias(true);
				p.setStrokeWidth(DisplayUtil.dpToPx(context, 1));
				RectF rect1 = new RectF(pos1, row_bottom
						- row_top * (value[i] / maxValue), pos1 + row_width_1,
						row_bottom);
				path.reset();
				path.addRoundRect(rect1, radii1, Direction.CCW);

				// 外框
				if (selectedIndex == i) {
					p.setStyle(Style.FILL);
					p.setColor(0xFFFFFFFF);
					p.setStrokeWidth(DisplayUtil.dpToPx(context, 2));
					canvas.drawPath(path, p);

					RectF rect2 = new RectF(pos1 + penWidth, row_bottom
							- row_top * (value[i] / maxValue) + penWidth,
							pos1 + row_width_1 - penWidth, row_bottom);
					path.reset();
					path.addRoundRect(rect2, radii1, Direction.CCW);
				}

				p.setColor(0xFFFF0000);
				canvas.drawPath(path, p);
			} else if (value[i] < 0) {
				p.setStyle(Style.FILL);
				p.setAntiAlias(true);
				p.setStrokeWidth(DisplayUtil.dpToPx(context, 1));
				RectF rect1 = new RectF(pos1, row_bottom, pos1 + row_width_1,
						row_bottom + row_top * (value[i] / yPlace));
				path.reset();
				path.addRoundRect(rect1, radii2, Direction.CCW);

				// 外框
				if (selectedIndex == i) {
					p.setStyle(Style.FILL);
					p.setColor(0xFFFFFFFF);
					canvas.drawPath(path, p);
					
					p.setStrokeWidth(DisplayUtil.dpToPx(context, 2));

					RectF rect2 = new RectF(pos1 + penWidth, row_bottom, pos1
							+ row_width_1 - penWidth, row_bottom + row_top
							* (value[i] / yPlace) - penWidth);
					path.reset();
					path.addRoundRect(rect2, radii2, Direction.CCW);
				}

				p.setColor(0xFF00C800);
				canvas.drawPath(path, p);
			}
		}

		/*
		 * 0線
		 */
		p.reset();
		// After the reset, the zero line runs from 4 to 110 units across at 79/160 of the height.
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		p.setColor(0xFFA3AEB2);
		p.setStrokeWidth(DisplayUtil.dpToPx(context, 2));
		canvas.drawLine(4 * viewWidth / 115f, 79 * viewHeight / 160f, 110
				* viewWidth / 115f, 79 * viewHeight / 160f, p);

		/*
		 * 箭頭
		 */
		p.setStrokeWidth(DisplayUtil.dpToPx(context, 1));

		// The filled triangle has its tip at 112 units on the zero line and its base at 106 units,
		// spanning 76 to 82 units high.
		Path arrow = new Path();
		arrow.moveTo(112 * viewWidth / 115f, 79 * viewHeight / 160f);
		arrow.lineTo(106 * viewWidth / 115f, 82 * viewHeight / 160f);
		arrow.lineTo(106 * viewWidth / 115f, 76 * viewHeight / 160f);
		arrow.lineTo(112 * viewWidth / 115f, 79 * viewHeight / 160f);
		arrow.close();
		canvas.drawPath(arrow, p);
		
		/*
		 * 顯示文字
		 */
		paint.reset();
		paint.setAntiAlias(true);
		
		paint.setColor(0xFFE1E1E1);
		paint.setTextAlign(Paint.Align.LEFT);
		// This is integer division, so a 230px-wide view gives a size of 34.
		paint.setTextSize(17 * viewWidth / 115);
		drawTextVertCentered(canvas, paint, info.optString("a", "--"), 3 * penWidth, 15 * viewHeight / 160);
		
		// 即期排行
		if (info.optString("c", "").length() > 0) {
			// This block is reached only when field c is non-empty, and onTouch applies the same
			// test before reporting clicks.
			p.reset();
			p.setStyle(Style.FILL);
			p.setAntiAlias(true);
			p.setColor(0xFF004A6B);
			
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(0xFFE1E1E1);
			paint.setTextSize(12 * viewWidth / 115);
			
			String className = info.optString("a", "--");
			paint.getTextBounds(className, 0, className.length(), textBounds);
			
			// The badge is square, with sides of 20/160 of the height, and its left edge sits at
			// 3/10 of the width plus 8 pen widths. The text is centred at its middle, 10/160 of
			// the height from that edge.
			RectF rect = new RectF(3 * viewWidth / 10 + 8 * penWidth, 5 * viewHeight / 160,
					3 * viewWidth / 10 + 8 * penWidth + 20 * viewHeight / 160, 25 * viewHeight / 160);
			canvas.drawRoundRect(rect, DisplayUtil.dpToPx(context, 2), DisplayUtil.dpToPx(context, 2), p);
			drawTextVertCentered(canvas, paint, info.optString("c", ""),
					3 * viewWidth / 10 + 8 * penWidth + 10 * viewHeight / 160, 15 * viewHeight / 160);
		}
				
		/*
		 * AI評級
		 */
		String ai = info.optString("f", "");
		// sig is 1 for a buy label, -1 for a sell label and 0 otherwise; buy labels are checked
		// first.
		int sig = 0;
		for (int i = 0; i < buyLabels.length; ++i) {
			if (ai.equals(buyLabels[i])) {
				sig = 1;
				break;
			}
		}
		if (sig == 0) {
			for (int i = 0; i < sellLabels.length; ++i) {
				if (ai.equals(sellLabels[i])) {
					sig = -1;
					break;
				}
			}
		}
		if (sig > 0) {
			paint.setColor(0xFFFF0000);
		} else if (sig < 0) {
			paint.setColor(0xFF00C800);
		} else {
			paint.setColor(0xFFFFB600);
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(17 * viewWidth / 115);
		drawTextVertCentered(canvas, paint, info.optString("f", ""), viewWidth - 3 * penWidth, 15 * viewHeight / 160);
		
		/*
		 * 中間數值
		 */
		paint.setColor(0xFFA3AEB2);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(13 * viewWidth / 115);
		// The left caption depends on whether field a equals the compared literal, and field g is
		// drawn on the right with a percent sign.
		if (info.optString("a", "--").equals("主力")) {
			drawTextVertCentered(canvas, paint, "主力集中", 3 * penWidth, 41 * viewHeight / 160);
		} else {
			drawTextVertCentered(canvas, paint, "總持股", 3 * penWidth, 41 * viewHeight / 160);
		}

		paint.setColor(0xFFA3AEB2);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(13 * viewWidth / 115);
		drawTextVertCentered(canvas, paint, info.optString("g", "--") + "%", viewWidth - 3 * penWidth, 41 * viewHeight / 160);

		/*
		 * 中間數值
		 */
		sig = 0;
		// The headline colour comes from the first character of field b: '+' gives red, '-' gives
		// green and anything else gives amber.
		if (info.optString("b", "").startsWith("+")) {
			sig = 1;
		}
		else if (info.optString("b", "").startsWith("-")) {
			sig = -1;
		}
		if (sig > 0) {
			paint.setColor(0xFFFF0000);
		} else if (sig < 0) {
			paint.setColor(0xFF00C800);
		} else {
			paint.setColor(0xFFFFB600);
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(22 * viewWidth / 115);

		// A missing b key shows placeholder text in grey. A present b key, even an empty one, is
		// drawn centred at 120/160 of the height and fitted to 70% of the width.
		if(!info.has("b")){
			paint.setColor(0xFFA3AEB2);
			paint.setTextSize(15 * viewWidth / 115);
			drawTextCenteredFit(canvas, paint, "尚未更新", viewWidth / 2, 120 * viewHeight / 160, viewWidth * 0.7f);
		}else{
			// 百分比
			if(chartType == 1 || chartType == 2){
				drawTextCenteredFit(canvas, paint, info.optString("b", "--") + "%", viewWidth / 2, 120 * viewHeight / 160,viewWidth * 0.7f);			
			}else{
				drawTextCenteredFit(canvas, paint, info.optString("b", "--"), viewWidth / 2, 120 * viewHeight / 160,viewWidth * 0.7f);			
			}
		}
		
		/*
		 * 下面文字
		 */
		paint.setTextSize(15 * viewWidth / 115);
		// The footer comes from field e, centred at 145/160 of the height; the LEFT alignment set
		// earlier is what drawTextCentered needs.
		drawTextCentered(canvas, paint, info.optString("e", ""), viewWidth / 2, 145 * viewHeight / 160);
	}
	
	/**
	 * Only ACTION_DOWN is examined, and the hit box uses the dimensions cached by the last onDraw.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float penWidth = DisplayUtil.dpToPx(context, 1);
			
			float x = event.getX();
			float y = event.getY();
			
			if (info != null && info.optString("c", "").length() > 0) {
				// The accepted x range runs from 2.5/10 to 3.5/10 of the width, offset by 8 pen
				// widths and widened by the badge side. The y range runs from 1/160 to 29/160, so
				// the box encloses the drawn badge with a margin.
				if (x > 8 * penWidth + 2.5 * viewWidth / 10 && x < 8 * penWidth + 3.5 * viewWidth / 10 + 20 * viewHeight / 160
						&& y > 1 * viewHeight / 160 && y < 29 * viewHeight / 160) {
					if (rankClickListener != null) {
						rankClickListener.onRankClick();
					}
				}
			}
		}
		
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}
	
	/**
	 * The index is compared with bar indices in onDraw and takes effect on the next draw.
	 */
	public void setIndex(int index) {
		selectedIndex = index;
	}

	public void setType(int type) {
		chartType = type;
	}
	
	public void setOnRankClickListener(OnRankClickListener listener) {
		rankClickListener = listener;
	}
	
	/**
	 * Called from onTouch on a touch-down inside the rank badge.
	 */
	public interface OnRankClickListener {
		public void onRankClick();
	}
}
