package cn.fenreto.wishesbank.view;

import android.widget.Button;

/**
 * The gender and period buttons of the nearby people filter, whose selected states the filter's
 * click handler switches.
 */
public class PeopleFilterViews {
	public Button sexBoyButton, sexGirlButton, sexAllButton;
	public Button dayButton, weekButton, allPeriodButton;
}
