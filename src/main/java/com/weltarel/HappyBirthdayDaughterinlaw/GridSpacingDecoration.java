/*
 * Gives every cell of a RecyclerView the same inset on all four sides.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts the given spacing, in dp, between the cells of a grid: half of it on each side of a cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float spacingDp) {
		// Converts dp to pixels, then halves and rounds. For example, 8 dp at density 2.0 gives 16
		// px, so 8 px per side: two neighbours add up to 16 px, and the grid's outer edge keeps 8
		// px.
		halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
