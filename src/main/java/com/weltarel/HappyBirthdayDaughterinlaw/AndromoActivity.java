/*
 * Base activity that has each subclass build its view through the setContentView() hook and wires
 * up the action bar's up arrow. onCreate shows the arrow only when the toolbar is enabled and a
 * parent is reachable. A tap on the arrow starts the first parent class name and finishes this
 * screen. NavigationHelper gives the usual reachability test, which needs at least one parent
 * name.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base of the app's screens. onCreate calls the setContentView() hook, and the up arrow of
 * the action bar leads to the first of getParentClassNamesArray() when isParentReachable().
 */
public abstract class AndromoActivity extends Activity {

	/** Answers whether an activity has a parent to go up to. */
	public static class NavigationHelper {
		/**
		 * A null array and an empty array both count as having no parent.
		 */
		public boolean isParentReachable(AndromoActivity activity, String style) {
			final String[] parents = activity.getParentClassNamesArray();
			return parents != null && parents.length > 0;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before the action bar setup and before the rest of any subclass onCreate.
		// Fields a subclass sets in its constructor are therefore ready here, while work it does
		// after super.onCreate, such as setting a title, comes after the view exists.
		setContentView();
		final ActionBar actionBar = getActionBar();
		if (actionBar != null && isToolbarEnabled()) {
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			try {
				// Only the first name is used. A name with no matching class lands in the catch,
				// which returns false without calling the superclass.
				final Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
				// CLEAR_TOP brings an existing instance of the parent forward and closes any
				// screens above it; finish() then drops this one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			} catch (ClassNotFoundException e) {
				return false;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	/** Called when ads may be loaded after the screen has started. */
	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();
}
