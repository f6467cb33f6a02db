/*
 * Draws an intraday price curve above per-tick volume bars, with price labels on the left, hour
 * marks along the bottom and a touch cursor that reads out one tick's time, price and volume.
 * setItem must run before drawing: it stores the item and tick data, picks the number format and
 * counts totalTicks, the minutes the x axis spans. appendData merges later ticks into the stored
 * data and redraws. Each onDraw recomputes textSize and calls layout to rebuild the price scale
 * and area bounds, then draws everything from those shared fields.
 */
package app.chart2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.variable.object.MarketTypeUtil;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TncData;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemFormatter;
import com.drateto.widget.DrawUtil;
import com.drateto.widget.FuturesNumberView;

import app.browser.MathUtil;
import app.cell.DialogUtil;

import java.util.Properties;

public class QuoteChartView extends View {
	/**
	 * Slots of texts: BID is the top price label, ASK the bottom one, LAST the current price and
	 * VOLUME the day's volume. PROFIT and LOSS are the midpoints between the current price and the
	 * top or bottom label.
	 */
	private static int		ASK_INDEX	= 1, BID_INDEX = 0, LAST_INDEX = 2, VOLUME_INDEX = 3,
			PROFIT_INDEX = 4, LOSS_INDEX = 5;
	/**
	 * Chosen by layout from where the current price lies against the day's high and low; MODE_FLAT
	 * means there are no ticks.
	 */
	private static int		MODE_NONE	= 0, MODE_ABOVE = 1, MODE_BELOW = 2, MODE_FLAT = 3;

	private String			code		= null;
	private String			market		= null;
	private String			priceFormat	= null;
	private Paint			paint		= null;

	private String[]		texts		= new String[6];
	/**
	 * x pixel of each tick, filled by onDraw; onTouchEvent searches it, so a selection follows the
	 * last drawn layout.
	 */
	private int[]			pointXs		= null;
	/**
	 * xRanges holds [area][left, right] and yBounds holds [area][top, bottom]. Area 0 is the price
	 * chart and area 1 the volume chart, and layout gives both the same x range.
	 */
	private int[][]			xRanges		= new int[2][2];
	private int[][]			yBounds		= new int[2][2];

	private float[]			labelXs		= new float[4];
	private int				mode		= MODE_NONE;
	/**
	 * Used as a vertical offset: the y that anchorPrice maps to, with chartHeight and priceSpan
	 * completing the price-to-y mapping.
	 */
	private int				startX		= 0;
	private int				baseY		= 0;
	private int				chartHeight	= 0;
	private int				volumeHeight= 0;
	private int				dataCount	= 0;
	private int				totalTicks	= 0;
	private int				textSize	= 0;

	private STKItem			item		= null;
	private TncData			data		= null;
	private boolean			isRealtime	= false;
	private boolean			isTouching	= false;
	private boolean			selectMode  = false;
	private boolean			rangeAlertShown = false;
	private int				selectedIndex = 0;
	private OnSelectionListener listener = null;

	/**
	 * Price difference spread over chartHeight; anchorPrice maps to startX, and anchorPrice minus
	 * priceSpan maps to startX plus chartHeight.
	 */
	private double			priceSpan					= 0;
	private double			anchorPrice					= 0;
	private float			maxLabelWidth				= 0f;
	private double			currentPrice				= 0f;

	public QuoteChartView(Context context, OnSelectionListener listener) {
		super(context);
		this.listener = listener;
		initPaint();
	}

	/**
	 * Works out the price scale, labels and areas for the given drawing height. Reads item.dealPrice as
	 * a number, so it must parse.
	 */
	private void layout(int width, int height) {
		currentPrice = Double.parseDouble(item.dealPrice);
		
		double blankPrice = 0f;
		if (dataCount > 0) {
			texts[LAST_INDEX] = this.formatText(item.dealPrice, isRealtime);
			mode = MODE_NONE;
			// MODE_BELOW: the current price is at or above the high, so it becomes the top of the
			// curve and the scale runs down to one tick unit below the low.
			if (data.high <= currentPrice) {
				mode = MODE_BELOW;
				anchorPrice = currentPrice;
				blankPrice = MathUtil.add(ItemFormatter.getTickUnit(currentPrice), currentPrice);
				double stopPrice = MathUtil.sub(data.low, ItemFormatter.getTickUnit(currentPrice));
				
				texts[BID_INDEX] = formatText(blankPrice + "", isRealtime);
				texts[ASK_INDEX] = formatText(stopPrice + "", isRealtime);
				
				priceSpan = MathUtil.sub(currentPrice, stopPrice);
			} else if (data.low >= currentPrice) {
				mode = MODE_ABOVE;
				blankPrice = MathUtil.add(ItemFormatter.getTickUnit(currentPrice), data.high);
				anchorPrice = blankPrice;

				texts[BID_INDEX] = formatText(blankPrice + "", isRealtime);
				texts[ASK_INDEX] = formatText(currentPrice - ItemFormatter.getTickUnit(currentPrice) + "", isRealtime);
				
				priceSpan = MathUtil.sub(blankPrice, currentPrice);
			} else {
				// MODE_NONE: the price lies within the day's range. With a tick unit of 1, high
				// 105, low 95 and current 100, the labels are 106 and 94, anchorPrice is 106 and
				// priceSpan is 12.
				blankPrice = MathUtil.add(ItemFormatter.getTickUnit(currentPrice), data.high);
				double stopPrice = MathUtil.sub(data.low, ItemFormatter.getTickUnit(currentPrice));
				anchorPrice = blankPrice;

				texts[BID_INDEX] = formatText(blankPrice + "", isRealtime);
				texts[ASK_INDEX] = formatText(stopPrice + "", isRealtime);

				priceSpan = MathUtil.sub(blankPrice, stopPrice);
			}
			texts[VOLUME_INDEX] = ItemFormatter.formatVolume(getContext(), 
					item.marketType, Long.toString(data.totalVolume));
		} else {
			// Without ticks the labels come from the item's bid, ask and deal prices. A missing or
			// zero price becomes "0", and onDraw skips the top or bottom label when its value is
			// not positive.
			if (item.buyPrice != null && !item.buyPrice.equals("0")) {
				texts[BID_INDEX] = formatText(item.buyPrice, isRealtime);
			} else {
				texts[BID_INDEX] = "0";
			}
			
			if (item.sellPrice != null && !item.sellPrice.equals("0")) {
				texts[ASK_INDEX] = formatText(item.sellPrice, isRealtime);
			} else {
				texts[ASK_INDEX] = "0";
			}
			
			texts[VOLUME_INDEX] = "0";
			
			if (item.dealPrice != null && !item.dealPrice.equals("0")) {
				texts[LAST_INDEX] = this.formatText(item.dealPrice, isRealtime);
			} else {
				texts[LAST_INDEX] = "0";
			}
			
			mode = MODE_FLAT;
		}
		
		// The BID and ASK slots must hold numbers here. In realtime mode they are the unformatted strings.
		float topPrice = Float.parseFloat(texts[BID_INDEX]);
		float bottomPrice = Float.parseFloat(texts[ASK_INDEX]);
		
		// Midpoints: with top 106, current 100 and bottom 94, gain is 103 and loss is 97.
		double gain = MathUtil.sub(topPrice, MathUtil.div(MathUtil.sub(topPrice, currentPrice), 2));
		double loss = MathUtil.sub(currentPrice, MathUtil.div(MathUtil.sub(currentPrice, bottomPrice), 2));
		
		texts[PROFIT_INDEX] = this.formatText(String.valueOf(gain), isRealtime);
		texts[LOSS_INDEX] = this.formatText(String.valueOf(loss), isRealtime);

		// 計算左側文字所需的邊界尺吋
		if (isRealtime) {
			int sizes[] = new int[5];
			sizes[0] = FuturesNumberView.getTextWidth(ItemFormatter.formatPrice(getContext(), 
					texts[BID_INDEX], item.marketType), textSize);
			sizes[1] = FuturesNumberView.getTextWidth(ItemFormatter.formatPrice(getContext(), 
					texts[ASK_INDEX], item.marketType), textSize);
			sizes[2] = FuturesNumberView.getTextWidth(ItemFormatter.formatPrice(getContext(), 
					texts[PROFIT_INDEX], item.marketType), textSize);
			sizes[3] = FuturesNumberView.getTextWidth(ItemFormatter.formatPrice(getContext(), 
					texts[LOSS_INDEX], item.marketType), textSize);
			sizes[4] = FuturesNumberView.getTextWidth(ItemFormatter.formatPrice(getContext(), 
					texts[LAST_INDEX], item.marketType), textSize);
			
			MathUtil.sort(sizes);
			maxLabelWidth = Math.max(DisplayUtil.measureTextWidth(texts[VOLUME_INDEX], textSize), sizes[4]);
		} else {
			maxLabelWidth = Math.max(DisplayUtil.getTextWidth(texts[VOLUME_INDEX], textSize),
					Math.max(DisplayUtil.getTextWidth(texts[LAST_INDEX], textSize),
							Math.max(DisplayUtil.getTextWidth(texts[BID_INDEX], textSize), 
									DisplayUtil.getTextWidth(texts[ASK_INDEX], textSize))));
		}

		// The price area takes 70% of the height and the volume area 30%, both truncated: a height
		// of 356 gives 249 and 106.
		int topHeight = (height * 70) / 100;
		chartHeight = topHeight;
		volumeHeight = (height * 30) / 100;

		// Leaves the widest label plus 10 pixels on the left and 28 pixels on the right; a width
		// of 480 with 60-pixel labels gives x 70 to 452.
		xRanges[0][0] = (int) maxLabelWidth + 10;
		xRanges[0][1] = xRanges[0][0] + (width - xRanges[0][0] - 28);

		yBounds[0][0] = 0;
		yBounds[0][1] = yBounds[0][0] + topHeight;

		xRanges[1][0] = xRanges[0][0];
		xRanges[1][1] = xRanges[0][1];
		
		yBounds[1][0] = yBounds[0][1] + textSize + 4;
		yBounds[1][1] = yBounds[1][0] + volumeHeight;

		// The readout texts start at the left edge, one third across and two thirds across: 70,
		// 197 and 324 for x 70 to 452.
		int width3 = (xRanges[1][1] - xRanges[1][0])/3;
		labelXs[0] = width3;
		labelXs[1] = xRanges[1][0] + width3;
		labelXs[2] = xRanges[1][0] + width3 * 2;
		labelXs[0] = xRanges[1][0];

		// In the three tick modes the mapping puts the current price on baseY. MODE_BELOW and
		// MODE_ABOVE take one text row off the top or the bottom of the price area.
		if (mode == MODE_BELOW) {
			startX = yBounds[0][0] + textSize;
			baseY = startX;
			chartHeight = topHeight - textSize;
		} else if (mode == MODE_ABOVE) {
			startX = yBounds[0][0];
			baseY = yBounds[0][1] - textSize;
			chartHeight = topHeight - textSize;
		} else if (mode == MODE_FLAT) {
			baseY = yBounds[0][0] + topHeight/2;
		} else {
			startX = yBounds[0][0];
			// baseY is proportional to the current price's distance below the top: top 106,
			// current 100, span 12 and height 300 give 150.
			baseY = (int) (startX + ((blankPrice - currentPrice)*topHeight)/priceSpan);
		}
	}

	/**
	 * Draws a grid line in both areas for each whole hour of every session, plus hour labels under
	 * the volume area, keeping id as the running minute on the x axis. A session row is start
	 * hour, start minute, end hour, end minute. Returns yBase, the axis minute where each session
	 * begins (slot 0 stays 0), which onDraw uses to place ticks; returns null when there are no
	 * sessions.
	 */
	private int[] drawTimeAxis(Paint paint, Canvas canvas) {
		int range = 0;
		int offset = 0;
		String hour = null;
		int[] yBase	= null;
		
		if (data != null && data.range != null) {
			range = data.range.length;
		}

		if (range > 0) {
			yBase = new int[range];
		} else {
			try {
				if (!rangeAlertShown) {
					rangeAlertShown = true;
					DialogUtil.createMessageDialog(getContext(), "伺服器資料異常，TNCData.range沒有資料。").show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			return null;
		}
		int id = 0;

		// 畫出每個時段的整點時間
		for (int i = 0; i < range; i++) {
			int[] arr = data.range[i];

			int s_HOUR = arr[0];
			int e_HOUR = arr[2];
			int count = 0;

			// Hours are counted at both ends; a session from 21 to 5 that crosses midnight gives
			// 24 - 21 + 5 + 1 = 9.
			if (e_HOUR < s_HOUR) {
				count = 24 - s_HOUR + e_HOUR + 1;
			} else {
				count = e_HOUR - s_HOUR + 1;
			}
			
			for (int j = 0; j < count; j++) {
				if (s_HOUR >= 24) {
					hour = Integer.toString(s_HOUR - 24);
				} else {
					hour = Integer.toString(s_HOUR);
				}

				int offsetX = 0;
				if (totalTicks <= 0) {
					return yBase;
				}
				offsetX = xRanges[1][0] + (((xRanges[1][1] - xRanges[1][0]) * id) / totalTicks);

				boolean skipPaint = false;
				if (i != range - 1) {
					if (j == count - 1 && data.range[i][3] == 0) { // 該大時段的最後一個小時才會需要跳過繪圖
						skipPaint = true;
					}
				}
				
				if (!skipPaint) {
					// A label is drawn only if it sits more than its own width to the right of the
					// last drawn label; the grid line is drawn either way.
					int dis = offsetX - offset;
					if (dis > DisplayUtil.getTextWidth(hour, textSize)) {
						paint.setColor(-1);
						canvas.drawText(hour, 
								offsetX - DisplayUtil.getTextWidth(hour, textSize) / 2.0F, 
								yBounds[1][1] + textSize, 
								paint);

						offset = offsetX;
					}
					paint.setColor(-12961222);
					paint.setStyle(Paint.Style.FILL);

					canvas.drawRect(offsetX, yBounds[0][0] + 1, 
							offsetX + 1, yBounds[0][1], paint);
					canvas.drawRect(offsetX, yBounds[1][0] + 1, 
							offsetX + 1, yBounds[1][1], paint);
				}

				s_HOUR++;
				// Example with sessions 8:45-11:30 and 13:00-13:45 and breakMinutes 90: hour 8
				// sits at id 0, and the first-hour rule moves id to 15, so hours 9, 10 and 11 fall
				// at 15, 75 and 135. Leaving the session adds 90 and 30, so yBase[1] and the 13:00
				// line are at 255.
				if (j == 0) {
					int minute = data.range[i][1];
					if (minute > 0) {
						if (i == 0) {
							id = 60 - minute;
						} else {
							id += minute;
						}
						continue;
					}
				}
				if (j == count - 1) {
					if (i != range - 1) {
						if (data.breakMinutes > 0) {
							id += data.breakMinutes;
						}
					}
					id += data.range[i][3];

					if (i != range - 1) {
						yBase[i+1] = id;
					}
				} else {
					id += 60;
				}
			}
		}
		return yBase;
	}

	/**
	 * Used when breakMinutes is -1. It treats the day as one span from the first session's start
	 * hour to the last session's end hour and draws a grid line per hour, plus a label where there
	 * is room. The first hour advances tick by 60 minus the start minute, and each later hour by
	 * 60.
	 */
	private void drawFlatTimeAxis(Paint paint, Canvas canvas) {
		String hour = null;

		int[][] bar = data.range;

		int s_HOUR = bar[0][0];
		int e_STAGE = data.rangeCount-1;
		int endHour = 0;
		int offset = 0;
		int tick = 0;

		// endHour is one past the last end hour, plus 24 when that hour is earlier than the start:
		// a span from 15 to 5 runs s_HOUR from 15 to 29.
		if (bar[e_STAGE][2] < s_HOUR) {
			// 跨日時段
			endHour = bar[e_STAGE][2] + 24 + 1;
		} else {
			endHour = bar[e_STAGE][2] + 1;
		}
		for (; s_HOUR < endHour; s_HOUR++) {
			int offsetX = 0;
			
			offsetX = xRanges[1][0] + (((xRanges[1][1] - xRanges[1][0]) * (tick)) / totalTicks);

			if (s_HOUR >= 24) {
				hour = Integer.toString(s_HOUR - 24);
			} else {
				hour = Integer.toString(s_HOUR);
			}

			int dis = offsetX - offset;

			if (dis > DisplayUtil.getTextWidth(hour, textSize)) {
				paint.setColor(-1);
				canvas.drawText(hour, 
						offsetX - DisplayUtil.getTextWidth(hour, textSize) / 2.0F, 
						yBounds[1][1] + textSize, 
						paint);

				offset = offsetX;
			}
			paint.setColor(-12961222);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawRect(offsetX, yBounds[0][0] + 1, 
					offsetX + 1, yBounds[0][1], paint);
			canvas.drawRect(offsetX, yBounds[1][0] + 1, 
					offsetX + 1, yBounds[1][1], paint);

			// 第一個小時只算到整點的分鐘數
			if (s_HOUR == data.range[0][0] && data.range[0][1] > 0) {
				tick = 60 - data.range[0][1];
			} else {
				tick += 60;
			}
		}
	}

	/**
	 * Realtime text is returned unchanged; otherwise it is parsed and formatted with priceFormat,
	 * so "%1.2f" turns "100.5" into "100.50".
	 */
	private String formatText(String text, boolean isRT) {
		String value = text;
		if (true == isRT) {
			return value;
		}
		value = String.format(priceFormat, Double.parseDouble(value));
		return value;
	}

	/**
	 * The bar height is volume * height / total in long arithmetic, after volume is truncated; 250
	 * of 1000 at height 106 gives 26. A total of 0 gives no bar.
	 */
	private int computeVolumeBar(double volume, long total, int height) {
		if (total == 0) {
			return 0;
		}

		int value = (int) ((long) volume*height/total);
		if (value < 0) {
			value = value * -1;
		}
		return value;
	}

	public TncData getData() {
		return data;
	}

	/**
	 * Column 2 of a tick is its index; appendData uses the same column to tell which incoming
	 * ticks are new.
	 */
	public int getNextIDX() {
		if (dataCount > 0) {
			return (int) data.ticks[dataCount -1][2];
		}
		return 0;
	}

	public int getTotalTickCount() {
		return totalTicks;
	}
	
	/**
	 * Mode 1 turns selection off and any other value turns it on; both hide the cursor and reset
	 * it to the first tick.
	 */
	public boolean setTradeMode(int mode) {
		isTouching = false;
		selectedIndex = 0;
		
		if (mode == 1) {
			selectMode = false;
		} else {
			selectMode = true;
		}
		
		return true;
	}

	/**
	 * Resets totalTicks and the dialog flag and keeps references to item and data. Both are
	 * dereferenced here, so neither may be null.
	 */
	public void setItem(STKItem item, TncData data) {
		this.item = item;
		this.data = data;
		this.code = this.item.code;
		this.market = this.item.marketType;
		this.dataCount = data.count;
		this.totalTicks = 0;
		this.rangeAlertShown = false;

		// 判斷格式化輸出的數字格式
		if (MarketTypeUtil.isFutures(item.marketType) 
				&& STKItem.isSupported(item)) {
			isRealtime = ConfigLoader.isRealtimeMarket(
					getContext(), market, code);
			try {
				if (true == isRealtime) {
					priceFormat = "%1." + data.decimal + "f";
				} else {
					int count = MathUtil.getDecimalCount(item);
					if (count > 0) {
						priceFormat = "%1." + String.valueOf(count) + "f";
					} else {
						priceFormat = "%1.1f";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				priceFormat = "%1." + data.decimal + "f";
			}
		} else {
			isRealtime = false;
			priceFormat = "%1." + data.decimal + "f";
		}
		
		// 計算總跳數，因為x 軸有時段休息之分，
		// 正常 x 軸為無空白跳數，而非連續跳數
		if (data.breakMinutes != -1) {
			for (int i = 0; i < data.rangeCount; i++) {
				int[] arrs = data.range[i];
				if (arrs[2] < arrs[0]) {
					// 跨日時段
					totalTicks = totalTicks + ((24 - arrs[0] + arrs[2]) * 60 + arrs[3] - arrs[1]);
				} else {
					totalTicks = totalTicks + ((arrs[2] - arrs[0]) * 60 + arrs[3] - arrs[1]);
				}
			}

			if (data.rangeCount > 1) {
				totalTicks = totalTicks + data.breakMinutes;
			}
		} else {
			// Without breaks the axis runs straight from the first session's start to the last
			// session's end, adding 24 hours when the end hour is earlier.
			if (data.range[data.rangeCount - 1][2] < data.range[0][0]) {
				// 跨日時段
				totalTicks = (24 - data.range[0][0] + data.range[data.rangeCount - 1][2]) * 60 
					+ data.range[data.rangeCount - 1][3] - data.range[0][1];
			} else {
				totalTicks = (data.range[data.rangeCount - 1][2] - data.range[0][0]) * 60 
					+ data.range[data.rangeCount - 1][3] - data.range[0][1];
			}
		}
	}

	/**
	 * Appends incoming ticks starting from the first one whose index exceeds the last stored
	 * tick's index, and widens high, low, maxValue and minValue. When nothing is stored, the
	 * incoming data replaces the stored reference. Exceptions are swallowed, and a redraw is
	 * posted whenever the incoming data has ticks.
	 */
	public void appendData(TncData data) {
		try {
			if (data.count > 0) {
				if (this.data.count > 0) {
					int lastIdx = (int) this.data.ticks[this.data.count - 1][2];
					int index = -1;
					for (int i = 0; i < data.count; i++) {
						if (data.ticks[i][2] > lastIdx) {
							index = i;
							break;
						}
					}
					if (index > -1) {
						this.data.count = this.data.count + data.count - index;
						this.dataCount = this.data.count;
						if (data.high > this.data.high) {
							this.data.high = data.high;
						}
						if (data.low < this.data.low) {
							this.data.low = data.low;
						}
						if (data.maxValue > this.data.maxValue) {
							this.data.maxValue = data.maxValue;
						}
						if (data.minValue < this.data.minValue) {
							this.data.minValue = data.minValue;
						}
						
						double[][] olds = this.data.ticks;
						this.data.ticks = null;
						this.data.ticks = new double[this.data.count][6];
						
						System.arraycopy(olds, 0, this.data.ticks, 0, olds.length);
						System.arraycopy(data.ticks, index, this.data.ticks, olds.length,
								data.count - index);
					}
				} else {
					this.data = data;
					this.dataCount = data.count;
				}
				postInvalidate();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = null;

		Properties properties = ConfigLoader.getMessageProperties();

		int width = getWidth();
		int height = getHeight();

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);

		// layout gets the height less two text rows and 4 pixels: one row is for the readout
		// between the areas and one for the hour labels below the volume area. A height of 400 at
		// textSize 20 leaves 356.
		textSize = (int) DisplayUtil.getTextSize((Activity) getContext(), 14);

		// 版面配置
		layout(width, height - textSize*2 - 4);

		int offsetY = 0;
		int valueY = 0;
		offsetY = yBounds[0][0];
		valueY = offsetY + textSize;

		// 繪出上面價格數字
		if (isRealtime) {
			offsetY = offsetY + (FuturesNumberView.getTextHeight(ItemFormatter.formatPrice(
					getContext(), texts[BID_INDEX], item.marketType), textSize));
			valueY = offsetY;
		}

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(-1);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);

		if (Float.parseFloat(texts[BID_INDEX]) > 0) {
			paint.setColor(-65536);
			text = texts[BID_INDEX];
			if (isRealtime) {
				text = ItemFormatter.formatPriceText(getContext(), text, item.marketType, -1, null);
				FuturesNumberView.drawNumber(canvas, paint, 
						maxLabelWidth - FuturesNumberView.getTextWidth(text, textSize), 
						valueY, text);
			} else {
				canvas.drawText(text, 
						maxLabelWidth - DisplayUtil.getTextWidth(text, textSize), 
						valueY - 1, paint);
			}	
		}
		paint.setColor(-1);
		canvas.drawRect(xRanges[0][0] - 3, yBounds[0][0], 
				xRanges[0][1] + 4, yBounds[0][0] + 1, 
				paint);

		// 繪出下面價格數字
		offsetY = yBounds[0][1];
		paint.setColor(-1);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);

		if (Float.parseFloat(texts[ASK_INDEX]) > 0) {
			paint.setColor(-16711936);
			text = texts[ASK_INDEX];
			if (isRealtime) {
				text = ItemFormatter.formatPriceText(getContext(), text, item.marketType, -1, null);
				FuturesNumberView.drawNumber(canvas, paint, 
						maxLabelWidth - FuturesNumberView.getTextWidth(text, textSize), 
						offsetY, text);
			} else {
				canvas.drawText(text, 
						maxLabelWidth - DisplayUtil.getTextWidth(text, textSize), 
						offsetY, paint);
			}
		}
		paint.setColor(-1);
		canvas.drawRect(xRanges[0][0] - 3, offsetY, 
				xRanges[0][1] + 4, offsetY + 1, 
				paint);
		
		int value = 0;
		paint.setColor(-1);
		paint.setStyle(Paint.Style.FILL);

		// The current-price label starts half a text size below baseY and moves in steps of a
		// fifth of textSize until it is more than one text size from the top label and from the
		// bottom edge. With textSize 20 and both the top label and baseY at 20, it moves from 30
		// to 42.
		value = baseY + textSize/2;
		while ((value - valueY) <= textSize) {
			value = value + textSize/5;
		}

		while ((offsetY - value) <= textSize) {
			value = value - textSize/5;
		}

		// 平盤標示
		if (isRealtime) {
			text = ItemFormatter.formatPrice(
					getContext(), texts[LAST_INDEX], item.marketType);

			FuturesNumberView.drawNumber(canvas, paint, 
					maxLabelWidth - FuturesNumberView.getTextWidth(text, textSize), 
					value, text);
		} else {
			text = texts[LAST_INDEX];
			canvas.drawText(text, 
					maxLabelWidth - DisplayUtil.getTextWidth(text, textSize), 
					value, paint);
		}

		canvas.drawRect(xRanges[0][0] - 3, baseY, 
				xRanges[0][1] + 4, baseY + 1, paint);
		
		value = 0;
		// Three lines divide the space above the price line into quarters, and the middle one gets
		// the PROFIT label when shouldDrawLabel allows. The division is done in integers before
		// the result is stored as a float.
		float valueFN = (baseY - yBounds[0][0])/4;
		paint.setColor(-12961222);
		paint.setStyle(Paint.Style.FILL);

		// 盈虧標示
		for (int i = 1; i < 4; i++) {
			value = (int) (yBounds[0][0] + i*valueFN);

			// 上半段向上算
			DrawUtil.drawRect(canvas, -12961222, xRanges[0][0], value, 
					xRanges[0][1], value + 1);

			if (i == 2 && 
				shouldDrawLabel(value - valueY, texts[BID_INDEX])) {
				paint.setColor(-65536);
				text = texts[PROFIT_INDEX];

				if (isRealtime) {
					text = ItemFormatter.formatPriceText(getContext(), text, item.marketType, -1, null);
					FuturesNumberView.drawNumber(canvas, paint, 
							maxLabelWidth - FuturesNumberView.getTextWidth(text, textSize), 
							value + FuturesNumberView.getTextHeight(text, textSize)/2, text);
				} else {
					text = texts[PROFIT_INDEX];
					canvas.drawText(text, 
							maxLabelWidth - DisplayUtil.getTextWidth(text, textSize), 
							value + textSize/2, paint);
				}	
			}
		}

		value = 0;
		// The same is done below the price line with the LOSS label, which is drawn only when its
		// value is not negative.
		valueFN = (yBounds[0][1] - baseY)/4;
		paint.setColor(-12961222);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 1; i < 4; i++) {
			value = (int) (baseY + i*valueFN);

			// 下半都向下算的
			DrawUtil.drawRect(canvas, -12961222, xRanges[0][0], value, 
					xRanges[0][1], value + 1);

			if (i == 2 && 
				shouldDrawLabel(offsetY - value, texts[ASK_INDEX])) {
				paint.setColor(-1);
				if (Float.parseFloat(texts[LOSS_INDEX]) >= 0) {
					paint.setColor(-16711936);
					text = texts[LOSS_INDEX];

					if (isRealtime) {
						text = ItemFormatter.formatPriceText(getContext(), text, item.marketType, -1, null);
						FuturesNumberView.drawNumber(canvas, paint, 
								maxLabelWidth - FuturesNumberView.getTextWidth(text, textSize), 
								value + FuturesNumberView.getTextHeight(text, textSize)/2, text);
					} else {
						text = texts[LOSS_INDEX];
						canvas.drawText(text, 
								maxLabelWidth - DisplayUtil.getTextWidth(text, textSize), 
								value + textSize/2, paint);
					}
				}
			}
		}

		valueFN = (yBounds[1][1] - yBounds[1][0])/3;
		for (int i = 1; i < 3; i++) {
			value = (int) (yBounds[1][0] + i*valueFN);
			DrawUtil.drawRect(canvas, -12961222, xRanges[1][0], value, 
					xRanges[0][1], value + 1);
		}

		if (true == data.hasVolume) {
			paint.setColor(-256);
			paint.setStyle(Paint.Style.FILL);

			text = texts[VOLUME_INDEX];

			offsetY = yBounds[1][0];
			canvas.drawText(text, 
					maxLabelWidth - DisplayUtil.getTextWidth(text, textSize), 
					offsetY + textSize/2, paint);
		}

		int i = 0;
		int j = 0;
		int s_HOUR = 0;

		int[] yBase = null;

		int[] arr = null;
		// 繪出X軸橫線及數字
		if (data.breakMinutes == -1) { // 無休息時間
			// 無論及種類型都從第一個時段算起，若最後時段小時較最初開始的小時為小數固加24。
			drawFlatTimeAxis(paint, canvas);

		} else {
			// On the flat axis yBase stays null, and ticks are placed by minutes since their own
			// session's start.
			yBase = drawTimeAxis(paint, canvas);
		}

		// 畫出曲線/開盤趨勢線
		if (dataCount > 0) {
			// Each tick takes the first session that contains it; the break at the end of the
			// session loop stops after one match, and a tick that matches no session keeps x 0.
			this.pointXs = new int[dataCount];

			for (i = 0; i < dataCount; i++) {
				int c_hour = 0;
				int c_minute = 0;

				double[] info = data.ticks[i];

				c_hour = (int) info[0];
				c_minute = (int) info[1];
				for (j = 0; j < data.rangeCount; j++) {
					int s_timeNo = 0;

					arr = data.range[j];
					// A tick outside the plain window can still match a cross-day session when its
					// hour runs past 24: 25:30 fits 15:00-5:00 because 1530 lies between 900 and
					// 29 * 60.
					if (c_hour * 60 + c_minute < arr[0] * 60 + arr[1]
							|| arr[2] * 60 + arr[3] < c_hour * 60 + c_minute) {
						if (arr[0] <= arr[2]) {
							continue;
						}

						int endHour = 24 + arr[2];
						if (endHour * 60 + arr[3] < c_hour * 60 + c_minute
								|| c_hour * 60 + c_minute < arr[0] * 60
								+ arr[1]) {
							continue;
						}
					}

					// s_timeNo is the tick's axis minute: 9:10 in a session opening at 8:45 with
					// yBase 0 gives 25, and 13:20 in a session at yBase 255 gives 275.
					if (yBase != null) {
						if (arr[1] <= 0) {
							s_timeNo = yBase[j] + (c_hour - arr[0]) * 60
									+ c_minute;
						} else {
							s_timeNo = yBase[j] + (c_hour - arr[0]) * 60
									+ c_minute - arr[1];
						}
					} else if (arr[1] <= 0) {
						s_timeNo = (c_hour - arr[0]) * 60
								+ c_minute;
					} else {
						s_timeNo = (c_hour - arr[0]) * 60
								+ c_minute - arr[1];
					}

					pointXs[i] = xRanges[1][0] + ((xRanges[1][1] - xRanges[1][0]) * s_timeNo) / totalTicks;

					paint.setAntiAlias(false);

					if (true == data.hasVolume) {
						paint.setColor(-32768);
						canvas.drawRect(pointXs[i], yBounds[1][1]
								- computeVolumeBar(data.ticks[i][7], data.totalVolume, volumeHeight), 
								pointXs[i] + 1, yBounds[1][1], paint);
					}

					// A price maps to y = startX + (anchorPrice - price) * chartHeight /
					// priceSpan; in the MODE_NONE example, price 103 at height 300 gives 75.
					paint.setColor(-256);

					// yBase 因為每個小時內的分鐘數不一定所以需記錄基準點，以上面所算得的基準點為
					// 基準線再用基準線平均位移繪圖。
					offsetY = (int) (startX + ((anchorPrice - data.ticks[i][6])*chartHeight)/priceSpan);

					// 在同一時段且只有一個點
					if (i == 0 && dataCount == 1) {
						if (c_hour > arr[0] || c_minute > arr[1]) {
							canvas.drawLine(xRanges[0][0], baseY, 
									pointXs[i], baseY, 
									paint);
							canvas.drawLine(pointXs[i], offsetY, 
									pointXs[i], baseY, 
									paint);
						}
					} else if (i == dataCount - 1) {
						canvas.drawLine(pointXs[i], offsetY, 
								pointXs[i], offsetY, 
								paint);
					} else {
						// In a same-day session, when the next tick lies past the session's end,
						// no connecting segment is drawn and only a point is drawn.
						if (arr[0] < arr[2]) {
							int mins = arr[2] * 60 + arr[3];
							double[] preDouble = data.ticks[i + 1];
							if (mins < (preDouble[0] * 60 + preDouble[1])) {
								canvas.drawLine(pointXs[i], offsetY, 
										pointXs[i], offsetY, 
										paint);
								break;
							}
						}

						if (i == 0) {
							if (c_hour > arr[0] || c_minute > arr[1]) {
								canvas.drawLine(xRanges[0][0], baseY, 
										pointXs[i], baseY, 
										paint);
								canvas.drawLine(pointXs[i], offsetY, 
										pointXs[i], baseY, 
										paint);
							}
						}

						// Computes the next tick's axis minute against this tick's session j. One
						// minute later gives a straight segment; more gives a horizontal step at
						// this price followed by a vertical move; zero or less draws nothing.
						int maxHX = 0;

						if (yBase != null) {
							arr = data.range[j];
							if (arr[1] <= 0) {
								maxHX = (int) (yBase[j] + ((data.ticks[i + 1][0] - arr[0])*60 + data.ticks[i + 1][1]));
							} else {
								maxHX = (int) (yBase[j] + ((data.ticks[i + 1][0] - arr[0])*60 + data.ticks[i + 1][1] 
										- arr[1]));
							}
						} else {
							arr = data.range[j];
							if (arr[1] <= 0) {
								maxHX = (int) (((data.ticks[i + 1][0] - arr[0])*60 + data.ticks[i + 1][1]));
							} else {
								maxHX = (int) (((data.ticks[i + 1][0] - arr[0])*60 + data.ticks[i + 1][1]
									- arr[1]));
							}
						}

						int nextY = (int) (startX + ((anchorPrice - data.ticks[i + 1][6])*chartHeight)/priceSpan);
						int offsetXMaxH = xRanges[0][0] + ((xRanges[1][1] - xRanges[1][0])*maxHX)/totalTicks;
						if (maxHX - s_timeNo == 1) {
							canvas.drawLine(pointXs[i], offsetY, 
									offsetXMaxH, nextY,
									paint);
						} else if (maxHX - s_timeNo > 1) {
							// 高低階線
							canvas.drawLine(pointXs[i], offsetY, 
									offsetXMaxH, offsetY,
									paint);
							canvas.drawLine(offsetXMaxH, offsetY,
									offsetXMaxH, nextY,
									paint);
						}
					}
					break;
				}
			}

			paint.setAntiAlias(true);

			// 游標啟動時
			if (true == isTouching) {
				paint.setColor(-1);
				canvas.drawRect(pointXs[selectedIndex], yBounds[0][0] + 1, 
						pointXs[selectedIndex] + 1, yBounds[0][1], 
						paint);
				canvas.drawRect(pointXs[selectedIndex], yBounds[1][0], 
						pointXs[selectedIndex] + 1, yBounds[1][1], 
						paint);
			}

			paint.setColor(-1);
			// The readout is drawn whenever ticks exist; without a touch it shows the first tick.
			s_HOUR = (int) data.ticks[selectedIndex][0];
			text = properties.getProperty("PRODUCT_RT_TIME") + (s_HOUR >= 24 ? String.format("%02d", s_HOUR - 24) 
					: String.format("%02d", s_HOUR)) + ":" + String.format("%02d", (int) data.ticks[selectedIndex][1]);
			
			canvas.drawText(text, labelXs[0],
					yBounds[1][0] - 4, paint);

			if (selectedIndex == 0) {
				paint.setColor(ItemFormatter.getPriceColor(currentPrice, data.ticks[selectedIndex][6]));
			} else {
				paint.setColor(ItemFormatter.getPriceColor(Double.parseDouble(item.dealPrice), data.ticks[selectedIndex][6]));
			}

			if (isRealtime) {
				text = ItemFormatter.formatPrice(getContext(), 
						data.ticks[selectedIndex][6]+"", 
						item.marketType); 

				canvas.drawText(properties.getProperty("PRODUCT_RT_PRICE"), 
						labelXs[1], 
						yBounds[1][0] - 4, 
						paint);
				FuturesNumberView.drawNumber(canvas, paint, 
						labelXs[1] + DisplayUtil.getTextWidth(properties.getProperty("PRODUCT_RT_PRICE"), textSize), 
						yBounds[1][0] - 4, 
						text);
			} else {
				text = ItemFormatter.formatMarketValue(
						item.marketType, String.format(priceFormat, data.ticks[selectedIndex][6]));
				canvas.drawText(properties.getProperty("PRODUCT_RT_PRICE") + text, 
						labelXs[1], 
						yBounds[1][0] - 4, 
						paint);
			}

			paint.setColor(-256);
			if (true == data.hasVolume) {
				// 成交量為0時不顯示。
				if (!((int) data.ticks[selectedIndex][7] + "").equals("0")) {
					canvas.drawText(
							properties.getProperty("PRODUCT_RT_VOLUME")
									+ ItemFormatter.formatVolume(getContext(), item.marketType, ((int) data.ticks[selectedIndex][7])
											+ ""), 
									labelXs[2], 
									yBounds[1][0] - 4, 
									paint);
				}
			}
		}

		paint.setColor(-1);
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawRect(xRanges[0][0] - 3, yBounds[0][0], 
				xRanges[0][0] - 2, yBounds[0][1] + 1, 
				paint);
		canvas.drawRect(xRanges[0][1] + 3, yBounds[0][0], 
				xRanges[0][1] + 4, yBounds[0][1] + 1, 
				paint);
		
		canvas.drawRect(xRanges[1][0] - 3, yBounds[1][0], 
				xRanges[1][1] + 4, yBounds[1][0] + 1, 
				paint);
		
		canvas.drawRect(xRanges[1][1] + 3, yBounds[1][0], 
				xRanges[1][1] + 4, yBounds[1][1] + 1, 
				paint);
		canvas.drawRect(xRanges[1][0] - 3, yBounds[1][0], 
				xRanges[1][0] - 2, yBounds[1][1] + 1, 
				paint);
		canvas.drawRect(xRanges[1][0] - 3, yBounds[1][1], 
				xRanges[1][1] + 4, yBounds[1][1] + 1, 
				paint);
	}

	/**
	 * Only points inside the two areas count. On ACTION_DOWN with selection off, the touch only
	 * turns selection on and calls onSelect(0); with selection on, it picks the tick at x or the
	 * nearest one to its left. ACTION_MOVE picks a tick within one pixel of x. Returning false for
	 * an ACTION_DOWN outside the areas means Android sends the rest of that gesture elsewhere.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (dataCount > 0) {
				if (xRanges[0][0] <= x && xRanges[0][1] >= x
						&& yBounds[0][0] <= y && yBounds[1][1] >= y) {
					// 在範圍內開始移動時才作事件攔截
					if (true == selectMode) {
						for (int i = 0; i < pointXs.length; i++) {
							if (pointXs[i] == x) {
								isTouching = true;
								selectedIndex = i;
								postInvalidate();
								break;
							} else if (pointXs[i] > x && i - 1 > -1) {
								isTouching = true;
								selectedIndex = i - 1;
								postInvalidate();
								break;
							}
						}
					} else {
						selectMode = true;
						listener.onSelect(0);
					}
					return true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (dataCount > 0) {
				if (xRanges[0][0] <= x && xRanges[0][1] >= x
						&& yBounds[0][0] <= y && yBounds[1][1] >= y) {
					// 在範圍內開始移動時才作事件攔截
					if (true == selectMode) {
						for (int i = 0; i < pointXs.length; i++) {
							if (pointXs[i] == x 
									|| pointXs[i] == x + 1
									|| pointXs[i] == x - 1) {
								isTouching = true;
								selectedIndex = i;
								postInvalidate();
								break;
							}
						}
					} else {
						selectMode = true;
						listener.onSelect(0);
					}
				}
			}

			return true;
		}
		return false;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
	}

	/**
	 * A formatted zero such as "0.00" is not equal to "0", so it still counts as a label to show.
	 */
	private boolean shouldDrawLabel(float distance, String value) {
		if (distance > textSize) {
			if (!value.equals("0")) {
				return true;
			}
		}
		
		return false;
	}
}
