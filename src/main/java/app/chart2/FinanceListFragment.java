/*
 * Shows a stock table as swipeable pages. Page 0 holds one wide data column and each later page
 * holds three columns. Every page has its own header view, a dot indicator and an expandable list
 * of rows from sortedItems. setupViewPager builds the pages, and bindColumnHeader fills each
 * header from columnKeys, which onCreate sets. The lists share scrollIndex and scrollOffset, so
 * rows stay aligned across pages while swiping. Tapping a header label cycles sortState, and
 * updateSortColumn redraws the arrows and reorders sortedItems. A tapped row is mapped back to its
 * index in stockItems and passed to itemActions.
 */
package app.chart2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drateto.function.DetailDrawableIds;
import com.drateto.function.DetailViewIds;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.FinanceDataLayout;
import com.drateto.widget.FinanceListExpanableListView;
import com.drateto.widget.DratetoViewPagerFinance;

import trade.SessionManager;

import java.util.ArrayList;

public class FinanceListFragment extends FinanceBaseFragment {
	@Override
	protected void setupViewPager(LayoutInflater inflater, ViewGroup container) {
		viewPager = (DratetoViewPagerFinance) rootView.findViewById(com.drateto.function.DetailViewIds.viewpager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Runs on every scroll frame and moves every page's list to the shared row and
				// pixel offset, so the page sliding in is already aligned.
				int size = headerViews.size();
				for(int i = 0;i<size;i++){
					FinanceListExpanableListView expandablelistView = (FinanceListExpanableListView) headerViews.get(i).findViewById(DetailViewIds.expanablelistview);
					expandablelistView.setSelectionFromTop(scrollIndex, scrollOffset);
				}
			}
			@Override
			public void onPageSelected(final int position) {
				// Set before the dots are redrawn; onScroll and updateSortColumn also read
				// currentPage.
				currentPage = position;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Turns every dot gray, then the dot at currentPage white. This works
						// because dot i is child i of dotLayout, as added in page order by the
						// loop below.
						int childCount = dotLayout.getChildCount();
						for (int i = 0; i < childCount; i++) {
							ImageView imageView = (ImageView) dotLayout.getChildAt(i);
							imageView.setImageResource(DetailDrawableIds.ic_dot_gray);
						}
						ImageView imageView = (ImageView) dotLayout.getChildAt(currentPage);
						imageView.setImageResource(DetailDrawableIds.ic_dot_white);
					}
				});
			}
		});


		viewPager.setColumnNameWidth(columnWidth);
		viewPager.setLeftMenuListener(new DratetoViewPagerFinance.LeftMenuListener() {
			@Override
			public void onLeftMenuClick() {
			}

		});
		LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each dot takes the size of its own drawable.
		dotLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dotLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		// The 8 dp gap between dots is converted to pixels. All dots share this one params object.
		dotLayoutParams.leftMargin = (int) DisplayUtil.dpToPx(activity, 8);

		dotLayout = (LinearLayout) rootView.findViewById(com.drateto.function.DetailViewIds.dot_layout);
		headerViews = new ArrayList<View>();
		// Page 0 takes key 0, and each later page takes the next three keys. With 7 keys, (7 - 1)
		// / 3 + 1 = 3 pages: [0], [1..3] and [4..6].
		int pageCount = (columnKeys.length - 1) / 3 + 1;
		View mainTitleView;
		// Page 0's single data column is three columns wide. headerWidth, two columns, is the
		// width of the description cell in both the header and the rows.
		int mainTitleWidth = (columnWidth * 3);
		int mainDataLayoutWidth = (int) screenWidth / 3;
		int headerWidth = columnWidth*2;
		for (int i = 0; i < pageCount; i++) {
			ImageView imageViewDot = new ImageView(activity);
			imageViewDot.setLayoutParams(dotLayoutParams);
			// Dot ids and header ids both equal the page index.
			imageViewDot.setId(i);
			if (i == currentPage) {
				imageViewDot.setImageResource(DetailDrawableIds.ic_dot_white);
			}
			else {
				imageViewDot.setImageResource(DetailDrawableIds.ic_dot_gray);
			}
			dotLayout.addView(imageViewDot);
			mainTitleView = createHeaderView(inflater,container,mainTitleWidth,mainDataLayoutWidth);
			mainTitleView.setId(i);
			bindColumnHeader(i, mainTitleView, headerWidth);
			// headerViews index equals page index. RowAdapter, the page listeners and
			// updateSortColumn all look pages up by that index.
			headerViews.add(mainTitleView);
			// A final copy of i lets the listeners below know which page they belong to.
			final int page = i;
			FinanceListExpanableListView rowList = (FinanceListExpanableListView) mainTitleView.findViewById(DetailViewIds.expanablelistview);
			rowList.setAdapter(new RowAdapter(page, headerWidth));
			rowList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// The row's stock, wherever the sort put it, at its place in the group.
					Bundle params = new Bundle();
					params.putInt("ItemPosition", stockItems.indexOf(sortedItems.get(groupPosition)));
					// Action code 2 with the position bundle. Returning true consumes the click,
					// so the list does not try to expand the row.
					itemActions.onItemAction(2, params, null);
					return true;
				}
			});
			rowList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				// The page shown keeps the row and offset that onPageScrolled gives the other pages.
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Only the page being shown records its scroll. The child count check guards
					// getChildAt(0) when the list is empty.
					if (page == currentPage && view.getChildCount() > 0) {
						scrollIndex = firstVisibleItem;
						scrollOffset = view.getChildAt(0).getTop();
					}
				}
			});
		}
		// The adapter is set only after every page exists, so the pager sees the full list.
		headerPagerAdapter = new HeaderPagerAdapter(headerViews);
		viewPager.setAdapter(headerPagerAdapter);
	}
    @Override
    protected void updateSortColumn(String tag) {
			// Clears the arrows from every header label first. Page 0 checks only key 0, and page
			// i checks keys (i-1)*3+1 to +3; page 2, for example, checks keys 4, 5 and 6. Each
			// lookup is null-checked, so a missing label is skipped.
			for (int i = 0; i < headerViews.size(); i++) {
				if(i == 0){
					if(headerViews != null)
						if(headerViews.get(i).findViewById(com.drateto.function.DetailViewIds.title_column_data) != null)
							if(headerViews.get(i).findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(columnKeys[0]) != null)
								((TextView) headerViews.get(i).findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(columnKeys[0])).setCompoundDrawables(null, null, null, null);
				}
				else{
					int start = ((i-1) * 3)+1;
					for (int j = start; j < start+3; j++) {
						if(headerViews != null)
							if(headerViews.get(i).findViewById(com.drateto.function.DetailViewIds.title_column_data) != null)
                if(headerViews.get(i).findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(columnKeys[j]) != null)
	                ((TextView) headerViews.get(i).findViewById(com.drateto.function.DetailViewIds.title_column_data)
	                    .findViewWithTag(columnKeys[j])).setCompoundDrawables(null, null, null, null);
					}
				}
			}

		// A null tag resets the sort state without drawing any arrow.
		if (tag == null) {
			this.sortState = 0;
			this.sortColumn = null;
			return;
		}
		// For the same column, sortState has already been advanced by the click handler. State 0
		// removes the arrow and restores the original order. State 1 draws the down arrow and
		// calls applySortArrow with false. State 2 draws the up arrow and calls it with true.
		if (this.sortColumn != null && this.sortColumn.equals(tag)) {
			if (this.sortState == 0) {
				((TextView)headerViews.get(currentPage).findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(tag)).setCompoundDrawables(null, null, null, null);
				// sortedItems is cleared and refilled only when originalItems exists; otherwise
				// the current order stays.
				if (this.originalItems != null) {
					sortedItems.clear();
					for (int i = 0; i < originalItems.size(); i++) {
						this.sortedItems.add(originalItems.get(i));
					}
				}
			} else if (this.sortState == 1) {
				Drawable down = activity.getResources().getDrawable(com.drateto.function.DetailDrawableIds.ic_arrow_toward_down);
				// setCompoundDrawables draws by bounds, so the arrow needs an arrowSize square set
				// first.
				down.setBounds(0, 0, arrowSize, arrowSize);
				((TextView)headerViews.get(currentPage).findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(tag)).setCompoundDrawables(null, null, down, null);
				applySortArrow(tag, false);
			} else {
				Drawable up = activity.getResources().getDrawable(com.drateto.function.DetailDrawableIds.ic_arrow_toward_up);
				up.setBounds(0, 0, arrowSize, arrowSize);
				((TextView)headerViews.get(currentPage).
						findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(tag)).
						setCompoundDrawables(null, null, up, null);
				applySortArrow(tag, true);
			}
		} else {
			// A newly tapped column always starts at state 1 with the down arrow, whatever value
			// the click handler left in sortState.
			applySortArrow(tag, false);
			this.sortState = 1;
			Drawable down = activity.getResources().getDrawable(com.drateto.function.DetailDrawableIds.ic_arrow_toward_down);
			down.setBounds(0, 0, arrowSize, arrowSize);
			((TextView)headerViews.get(currentPage).findViewById(com.drateto.function.DetailViewIds.title_column_data).findViewWithTag(tag)).setCompoundDrawables(null, null, down, null);
		}
		// Remembered so the next tap can tell the same column from a new one.
		this.sortColumn = tag;
    }
    
    
    /**
     * The rows of a page, one a stock in sortedItems' order: its name and the page's cells, its
     * description and code below, each painted by CellPainter from the stock's quote.
     */
    private class RowAdapter extends BaseExpandableListAdapter {
		/**
		 * Selects the slice of columnKeys this page's rows show.
		 */
		private final int page;
		private final int descriptionWidth;

		RowAdapter(int page, int descriptionWidth) {
			this.page = page;
			this.descriptionWidth = descriptionWidth;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A new row is built only when there is no convertView. Recycled rows keep their cells
			// and are only rebound below.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(activity);
				row.setOrientation(LinearLayout.VERTICAL);
				// Cell height is taken from the page header's data layout, so the cells line up
				// under the header labels.
				int dataHeight = headerViews.get(page).findViewById(DetailViewIds.title_column_data).getLayoutParams().height;
				LinearLayout line = new LinearLayout(activity);
				addCell(line, "NAME", columnWidth, dataHeight);
				// the columns of bindColumnHeader: one wide cell on page 0, three on the others
				int start = page == 0 ? 0 : (((page - 1) * 3) + 1);
				// Page 1, for example, gets keys 1, 2 and 3 at columnWidth each. Page 0 gets only
				// key 0, at three columns wide.
				for (int position = start; position < (page == 0 ? 1 : start + 3); position++)
					addCell(line, columnKeys[position], page == 0 ? columnWidth * 3 : columnWidth, dataHeight);
				row.addView(line);
				line = new LinearLayout(activity);
				// The second line matches the header's widths: the description cell is
				// descriptionWidth wide and the code cell columnWidth wide, with height wrapping
				// the text.
				addCell(line, "DESCRIPTION", descriptionWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				addCell(line, "CODE", columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				row.addView(line);
			}
			// Every cell, new or recycled, gets the stock at groupPosition, so a reused row never
			// shows the previous stock.
			for (int i = 0; i < row.getChildCount(); i++) {
				LinearLayout line = (LinearLayout) row.getChildAt(i);
				for (int j = 0; j < line.getChildCount(); j++)
					((DratetoTextView) line.getChildAt(j)).setSTKItem(sortedItems.get(groupPosition));
			}
			return row;
		}

		/**
		 * The kind string set on the cell decides which field of the stock it displays. Text size
		 * is in raw pixels.
		 */
		private void addCell(LinearLayout line, String kind, int width, int height) {
			DratetoTextView cell = new DratetoTextView(activity);
			cell.setTextColor(Color.WHITE);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			cell.setStkItemKey(kind);
			line.addView(cell, new LinearLayout.LayoutParams(width, height));
		}

		@Override
		public int getGroupCount() {
			return sortedItems.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sortedItems.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions and change when the sort changes; hasStableIds returns false
			// to match.
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Rows have no children, so each stock is a lone group.
			return 0;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // columnKeys set here is what setupViewPager counts pages from and bindColumnHeader
	    // labels.
	    dataLoaded = true;
	    columnKeys = ItemRecalc.computeColumnKeys(activity, 4);
    }
    
   
    @Override
    protected void bindColumnHeader(int currentPoint,View view, int headerWidth) {
    		
		TextView mainTitleNameTextView = (TextView) view.findViewById(com.drateto.function.DetailViewIds.title_column_name);
		FinanceDataLayout headerDataLayout = (FinanceDataLayout) view.findViewById(com.drateto.function.DetailViewIds.title_column_data);
		RelativeLayout.LayoutParams mainTitlelayoutParams = (RelativeLayout.LayoutParams) mainTitleNameTextView.getLayoutParams();
		// The name column is one columnWidth wide, the same as the NAME cell in each row.
		mainTitlelayoutParams.width = columnWidth ;
		mainTitleNameTextView.setLayoutParams(mainTitlelayoutParams);
		
        DisplayUtil.applyTextStyle(mainTitleNameTextView, stockProperties.getProperty("STKITEM_PRODUCT", ""), columnWidth, textSize, Color.WHITE);
		//description and code layouts
		LinearLayout.LayoutParams mainCodeLayoutParams = (LinearLayout.LayoutParams) view.findViewById(com.drateto.function.DetailViewIds.title_column_description_layout).getLayoutParams();
		// The description block is headerWidth wide, matching RowAdapter's descriptionWidth.
		mainCodeLayoutParams.width = headerWidth;
		
        TextView mainDescription = (TextView) view.findViewById(com.drateto.function.DetailViewIds.title_column_description);
        mainDescription.setText(stockProperties.getProperty("DESCRIPTION", ""));
        mainDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);        

        LinearLayout.LayoutParams mainDescriptionLayoutParams = (LinearLayout.LayoutParams) view.findViewById(com.drateto.function.DetailViewIds.title_column_code).getLayoutParams();
        
        // These are the code view's params, given one column of width.
        mainDescriptionLayoutParams.width = columnWidth;
        
        TextView mainCode = (TextView) view.findViewById(com.drateto.function.DetailViewIds.title_column_code);
        mainCode.setText(stockProperties.getProperty("STKITEM_CODE", ""));
        mainCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);           
        //data layout
		int dataHeight = headerDataLayout.getLayoutParams().height;

		// the first page shows a single wide column, later pages three columns each
		int start = currentPoint == 0 ? 0 : (((currentPoint - 1) * 3) + 1);
		int position = start;
		// Page 0 runs once (position 0 only). Other pages run three times; page 2, for example,
		// runs for positions 4, 5 and 6.
		while ((currentPoint == 0 && position <= start) || (currentPoint > 0 && position < start + 3)) {
			TextView stockDataName = new TextView(activity);
			stockDataName.setTextColor(Color.WHITE);
            stockDataName.setGravity(Gravity.CENTER);
			DisplayUtil.applyColumnStyle(stockDataName, stockProperties.getProperty(columnKeys[position], ""), columnWidth, textSize);
			// The column key is the tag. updateSortColumn finds labels by it, and the click
			// handler passes it on.
			stockDataName.setTag(columnKeys[position]);

			if (currentPoint == 0)
				stockDataName.setLayoutParams(new LinearLayout.LayoutParams(columnWidth * 3, dataHeight));
			else
				stockDataName.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, dataHeight));

            stockDataName.setCompoundDrawables(null, null, null, null);

			stockDataName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored while sortEnabled is false.
					if (!sortEnabled)
						return;

					// In custom mode, the sort state is reset and the session saved before the
					// state advances.
					if (customPrefs.getBoolean("Custom",false)) {
						resetSortState();
						SessionManager.getInstance().saveState(sessionState);
					}
					// Cycles 0 → 1 → 2 → 0. A third tap on the same column returns it to 0, which
					// clears the arrow and restores the original order.
					sortState = sortState + 1;
					if (sortState > 2)
						sortState = 0;
                    updateSortColumn(v.getTag().toString());
					notifySortChanged();
					// Without custom mode the handler gets message 21; with it, refreshData(true)
					// runs directly.
					if(!customPrefs.getBoolean("Custom",false)){
						FinanceListFragment.this.handler.sendEmptyMessage(21);
					}
					else
						refreshData(true);
				}
			});
			headerDataLayout.addView(stockDataName);
			position++;
		}
		// Scrolls the title row to 0 when shouldResetScroll is set, else to scrollX, so the
		// header's horizontal position carries over.
		view.findViewById(com.drateto.function.DetailViewIds.finance_list_manager_main_title).
			scrollTo(shouldResetScroll?0:scrollX,0);
    }

}
