/*
 * Builds the option strip, which holds a single settings button whose image comes from the word
 * grid panel and whose position comes from getValue of the settings coordinates. The grid panel is
 * read from the static AbstractWordGridView.gAppPanel during construction, so it must be set
 * before this panel is created. A press on the button is forwarded to that panel's
 * handleSettingsButton.
 */
package net.priralia.wordsearch;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import net.priralia.android.ui.ActionEvent;
import net.priralia.android.ui.ActionListener;
import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Button;

public class WordSearchOptionPanel extends ApplicationPanel {
	
	private static final int[] SETTINGS_X = new int[] { 400 };
	private static final int[] SETTINGS_Y = new int[] { 5 };
	private static final int BACKGROUND_COLOR = Color.parseColor("#2a2a2a");
	
	private AbstractWordGridPanel mWordGridPanel;
	private Bitmap mSettingsBitmap;
	private Button mSettingsButton;

	@Override
	protected String getGameName() {
		return null;
	}
	
	public Bitmap getOptionsBitmap() {
		return mSettingsBitmap;
	}
	
	public WordSearchOptionPanel(View view) {
	  super(view,null);
	  mWordGridPanel = AbstractWordGridView.gAppPanel;
	  addComponents();
	}

	private void addComponents() {
		mSettingsBitmap = mWordGridPanel.getBitmap("settings.png");
		mSettingsButton = new Button (mSettingsBitmap);
		mSettingsButton.setLocation(getValue (SETTINGS_X),getValue (SETTINGS_Y));
		mSettingsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleSettingsButton();
			}
		});
		add (mSettingsButton);	
	}
	
	/**
	 * Keeps the x position and centres the button in the given height; for example, height 80 and
	 * button height 40 give y 20.
	 */
	public void centerSettingsButtonVertically(int height) {
		int y = (height - mSettingsButton.getHeight()) / 2;
		mSettingsButton.setLocation (getValue (SETTINGS_X), y);
	}

	private void handleSettingsButton() {
		mWordGridPanel.handleSettingsButton();
	}
}
