/*
 * Callback that Button.fireActionPerformed calls, in adding order, with one shared event.
 */
package net.priralia.android.ui;

public interface ActionListener
{
	void actionPerformed(ActionEvent e);
}
