/*
 * Renders a summary card on a 115-by-115 unit grid from the JSONObject passed to setData. It shows
 * a header with field a as the title and field e as a colour-coded rating, a large central value
 * from field b, a split bar with a green left half and a red right half, and fields c and d
 * beneath it. A triangle above the bar marks b against d when both are positive, or against c when
 * both are negative. setData only stores the object, so callers must trigger the redraw.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.drateto.variable.utility.DisplayUtil;

import org.json.JSONObject;

public class QuoteSummaryView extends View {
	/**
	 * Field e is matched exactly: buy labels colour it red, sell labels green, and anything else
	 * amber.
	 */
	public final static String[] buyLabels = { "大買", "小買", "大增", "增" };
	public final static String[] sellLabels = { "大賣", "小賣", "大減", "減" };
	public final static String[] neutralLabels = { "中立" };

	private Context context;
	private Paint paint = null;

	private JSONObject data;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Scratch bounds overwritten by each text helper call.
	 */
	private final Rect textBounds = new Rect();


	public QuoteSummaryView(Context context) {
		super(context);

		this.context = context;

		initPaint();
	}

	private void initPaint() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(DisplayUtil.dpToPx(context, 14));
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	/**
	 * Shrinks the text size 1px per step until the text fits 90% of viewWidth. It then draws the
	 * text vertically centred on y at x under the paint's alignment, and the reduced size stays on
	 * the paint.
	 */
	public void drawShrinkTextVertCentered(Canvas canvas, Paint paint, String text, float x, float y) {
		paint.getTextBounds(text, 0, text.length(), textBounds);
		while (textBounds.width() > viewWidth * 0.9) {
			paint.setTextSize(paint.getTextSize() - 1);
			paint.getTextBounds(text, 0, text.length(), textBounds);
		}

		canvas.drawText(text, x, y - textBounds.exactCenterY(), paint);
	}

	/**
	 * Works like drawShrinkTextVertCentered but fits to the given width. Subtracting exactCenterX
	 * centres the glyph box on x when the paint is left-aligned.
	 */
	public void drawShrinkTextCentered(Canvas canvas, Paint paint, String text, float x, float y, float width) {
		paint.getTextBounds(text, 0, text.length(), textBounds);
		while (textBounds.width() > width) {
			paint.setTextSize(paint.getTextSize() - 1);
			paint.getTextBounds(text, 0, text.length(), textBounds);
		}

		canvas.drawText(text, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint);
	}

    @Override
    public void onDraw(Canvas canvas) {
		// The size cached here is read by the text helpers.
		viewWidth = this.getWidth();
    	viewHeight = this.getHeight();

    	int i;

        float penWidth = DisplayUtil.dpToPx(context, 1);

        canvas.drawColor(Color.BLACK);

        Paint p = new Paint();
		p.setAntiAlias(true);

		p.setColor(0xFF000000);
		p.setStyle(Style.FILL);
		canvas.drawRect(0, 0, viewWidth, viewHeight, p);

		p.setStyle(Style.STROKE);
		p.setColor(0xFF777E81);
		p.setStrokeWidth(DisplayUtil.dpToPx(context, 1));
		canvas.drawRect(0, 0, viewWidth, viewHeight, p);

		// The header band runs from penWidth down to 30/115 of the height.
		p.setStyle(Style.FILL);
		p.setColor(0xFF1A2125);
		canvas.drawRect(penWidth, penWidth, viewWidth - penWidth, viewHeight * 30f / 115f, p);

		// With no data, only the frame and header appear.
		if (data == null) {
			return;
		}

        // 顯示
		paint.reset();
		paint.setAntiAlias(true);

		paint.setColor(0xFFE1E1E1);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(17 * viewWidth / 115f);
		drawShrinkTextVertCentered(canvas, paint, data.optString("a", "--"), 3 * penWidth, 15 * viewHeight / 115f);

		String ai = data.optString("e", "");
		int sig = 0;
		for (i = 0; i < buyLabels.length; i++) {
			if (ai.equals(buyLabels[i])) {
				sig = 1;
				break;
			}
		}
		if (sig == 0) {
			for (i = 0; i < sellLabels.length; i++) {
				if (ai.equals(sellLabels[i])) {
					sig = -1;
					break;
				}
			}
		}
		if (sig > 0) {
			paint.setColor(0xFFFF0000);
		}
		else if (sig < 0) {
			paint.setColor(0xFF00C800);
		}
		else {
			paint.setColor(0xFFFFB600);
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(17 * viewWidth / 115f);
		drawShrinkTextVertCentered(canvas, paint, data.optString("e", ""), viewWidth - 3 * penWidth, 15 * viewHeight / 115f);

		// The colour for field b: a leading '+' gives red, a leading '-' gives green unless b is
		// only '-' or '--', and anything else gives light grey.
		sig = 0;
		if (data.optString("b", "").startsWith("+")) {
			sig = 1;
		}
		else if (data.optString("b", "").startsWith("-") && !data.optString("b", "").equals("-") && !data.optString("b", "").equals("--")) {
			sig = -1;
		}
		if (sig > 0) {
			paint.setColor(0xFFFF0000);
		}
		else if (sig < 0) {
			paint.setColor(0xFF00C800);
		}
		else {
			paint.setColor(0xFFE1E1E1);
		}

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(32 * viewWidth / 115f);

		// An empty or missing b shows placeholder text. When field a equals one of the three
		// compared literals, b gets a percent suffix. The text is fitted to 90% of the width at
		// 58/115 of the height.
		if (data.optString("b", "").length() == 0) {
			paint.setTextSize(15 * viewWidth / 115f);
			paint.setColor(0xFFA3AEB2);
			drawShrinkTextCentered(canvas, paint, "尚未更新", viewWidth / 2, 58 * viewHeight / 115f, viewWidth * 0.9f);
		}
		else if ((data.optString("a", "--").equals("大戶") || data.optString("a", "--").equals("散戶")
				|| data.optString("a", "--").equals("董監")) && data.optString("b", "").length() > 0) {
			drawShrinkTextCentered(canvas, paint, data.optString("b", "") + "%", viewWidth / 2, 58 * viewHeight / 115f, viewWidth * 0.9f);
		}
		else {
			drawShrinkTextCentered(canvas, paint, data.optString("b", "--"), viewWidth / 2, 58 * viewHeight / 115f, viewWidth * 0.9f);
		}

		paint.setColor(0xFFA3AEB2);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(13 * viewWidth / 115f);

		drawShrinkTextVertCentered(canvas, paint, data.optString("c", "--"), 3 * penWidth, 106 * viewHeight / 115f);

		paint.setColor(0xFFA3AEB2);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(13 * viewWidth / 115f);

		drawShrinkTextVertCentered(canvas, paint, data.optString("d", ""), viewWidth - 3 * penWidth, 106 * viewHeight / 115f);


		// The corner radius is 5 units. Radii pairs run top-left, top-right, bottom-right and
		// bottom-left, so radii rounds the left end of the bar and radii2 the right end.
		float rounded = 5f * viewWidth / 115f;
		Path path = new Path();
		float radii[] = {rounded, rounded, 0, 0, 0, 0, rounded, rounded};
		RectF rect = new RectF(5 * viewWidth / 115f, 85 * viewHeight / 115f, viewWidth / 2f, 95 * viewHeight / 115f);
		path.reset();
		path.addRoundRect(rect, radii, Direction.CCW);
		// Each gradient runs across its own half, from 5 units to the centre and from the centre
		// to 110 units.
		p.setShader(new LinearGradient(5 * viewWidth / 115f, 0, viewWidth / 2f, 0,
				new int[] { 0xFF005900, 0xFF289028 }, null, Shader.TileMode.CLAMP));
		canvas.drawPath(path, p);

		float radii2[] = {0, 0, rounded, rounded, rounded, rounded, 0, 0};
		RectF rect2 = new RectF(viewWidth / 2f, 85 * viewHeight / 115f, 110 * viewWidth / 115f, 95 * viewHeight / 115f);
		path.reset();
		path.addRoundRect(rect2, radii2, Direction.CCW);
		p.setShader(new LinearGradient(viewWidth / 2f, 0, 110 * viewWidth / 115f, 0,
				new int[] { 0xFFB84B4B, 0xFFAF0000 }, null, Shader.TileMode.CLAMP));
		canvas.drawPath(path, p);

		p.reset();
		p.setAntiAlias(true);
		p.setColor(0xFFE1E1E1);
		p.setStyle(Style.FILL);
		// A 2px divider sits at the centre over the join of the two halves; viewWidth / 2 here is
		// integer division.
		canvas.drawRect(viewWidth / 2 - 1, 85 * viewHeight / 115f, viewWidth / 2 + 1, 95 * viewHeight / 115f, p);

		float maxBuy = 0;
		float buy = 0;
		float sell = 0;
		// Commas are stripped before parsing, so "1,234" reads as 1234. Any parse failure becomes
		// 0, which draws no marker.
		try {
			buy = Float.parseFloat(data.optString("b", "").replaceAll(",", ""));
		} catch (Exception e) {
			buy = 0;
		}
		try {
			sell = Float.parseFloat(data.optString("d", "").replaceAll(",", ""));
		} catch (Exception e) {
			sell = 0;
		}
		try {
			maxBuy = Float.parseFloat(data.optString("c", "").replaceAll(",", ""));
		} catch (Exception e) {
			maxBuy = 0;
		}

		// The marker moves right of centre by buy/sell of the right half. On a 115-wide view the
		// centre is 57.5 and the half spans 52.5, so buy 1 with sell 2 puts the tip at 83.75.
		if (buy > 0 && sell > 0) {
			float tempX = viewWidth / 2f + (110 * viewWidth / 115f - viewWidth / 2f) * (buy / sell);
			float tempY = 78 * viewHeight / 115f;
			float tempY2 = 84 * viewHeight / 115f;
		
			p.reset();
			p.setStyle(Style.FILL);
			p.setAntiAlias(true);
			p.setColor(0xFFE1E1E1);
			Path path1 = new Path();
			// The triangle points down, with its tip at 84/115 of the height just above the bar
			// top at 85, and a base 6 units wide at 78.
			path1.moveTo(tempX, tempY2);
			path1.lineTo(tempX + 3 * viewWidth / 115f, tempY);
			path1.lineTo(tempX - 3 * viewWidth / 115f, tempY);
			path1.lineTo(tempX, tempY2);
			path1.close();
			canvas.drawPath(path1, p);
		}
		else if (buy < 0 && maxBuy < 0) {
			// The marker moves left of centre by buy/maxBuy of the left half: buy -2 and maxBuy -4
			// give 57.5 - 52.5 × 0.5 = 31.25 on a 115-wide view.
			float tempX = viewWidth / 2f - ((viewWidth / 2f - 5 * viewWidth / 115f) * (buy / maxBuy));
			float tempY = 78 * viewHeight / 115f;
			float tempY2 = 84 * viewHeight / 115f;

			p.reset();
			p.setStyle(Style.FILL);
			p.setAntiAlias(true);
			p.setColor(0xFFE1E1E1);
			Path path1 = new Path();
			path1.moveTo(tempX, tempY2);
			path1.lineTo(tempX + 3 * viewWidth / 115f, tempY);
			path1.lineTo(tempX - 3 * viewWidth / 115f, tempY);
			path1.lineTo(tempX, tempY2);
			path1.close();
			canvas.drawPath(path1, p);
		}
		
		p.reset();
    }
}
