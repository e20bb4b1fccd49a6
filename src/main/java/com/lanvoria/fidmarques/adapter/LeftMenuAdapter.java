/*
 * Backs a side menu that switches between a main list and a secondary list. initBaseItem turns
 * parallel arrays of labels, icon resources and type keys into LeftMenuItem objects.
 * setExtraMenuAction rebuilds the main list with the supplied actions spliced in at position five.
 * getItemViewType sorts each row into a plain item, a separator, the pot row or an extra action.
 * getView builds or recycles the matching view and sends clicks to the NextActivityListener, while
 * the showSecondary flag decides which list every lookup reads.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.LeftMenuItem;
import com.lanvoria.fidmarques.models.ExtraMenuAction;
import com.lanvoria.fidmarques.models.Pot;
import com.lanvoria.fidmarques.view.MenuItemView;
import com.lanvoria.fidmarques.view.MenuItemView_;
import com.lanvoria.fidmarques.view.MenuSeparatorView;
import com.lanvoria.fidmarques.view.MenuSeparatorView_;
import com.lanvoria.fidmarques.view.PotMenuItemView;
import com.lanvoria.fidmarques.view.PotMenuItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LeftMenuAdapter extends BaseAdapter {

    @RootContext
    Context context;

    /**
     * The label, icon and type arrays are read by the same index, so they must keep the same
     * length and order. A "-" entry marks a separator, and its icon is 0.
     */
    private String[] items = {
            "Cadeaux disponibles",
            "Cagnotte",
            "Messages",
            "Mes derniers tickets",
            "-",
            "Assistance",
            "Saisir un code avantage",
            "Conditions générales"
    };

    private String[] secondaryItems = {
            "Déconnexion"
    };

    private int[] icons = {
            R.drawable.ic_redeem_grey600_36dp,
            R.drawable.ic_account_balance_wallet_grey600_36dp,
            R.drawable.ic_question_answer_grey600_36dp,
            R.drawable.icon_menu_recent_activity,
            0,
            R.drawable.icon_menu_assistance,
            R.drawable.ic_code_avantage,
            R.drawable.ic_info_outline_grey600_36dp

    };

    private int[] secondaryIcons = {
            R.drawable.ic_sign_out
    };

    private String[] type = {
            "REWARDS",
            "POT",
            "MESSAGES",
            "WAITING_RECEIPTS",
            "-",
            "FAQ",
            "CODE",
            "CGU"
    };

    private String[] secondaryType = {
            "DISCONNECT"
    };

    /**
     * Only the pot row at position 1 displays this value, and setPot refreshes the list so that
     * row rebinds.
     */
    private Pot pot;

    private List<LeftMenuItem> menuItems = new ArrayList<>();
    private List<LeftMenuItem> secondaryMenuItems = new ArrayList<>();
    /**
     * Every click handler calls this listener without a null check, so it must be set before any
     * row is tapped.
     */
    NextActivityListener nextActivityListener;

    private List<ExtraMenuAction> extraMenuActions;

    /**
     * When true, the count, item, type and enabled lookups all read secondaryMenuItems instead of
     * menuItems.
     */
    boolean showSecondary;


    public void setPot(Pot pot)
    {
        this.pot = pot;
        notifyDataSetChanged();
    }

    /**
     * Appends to both lists without clearing them, so each call adds another copy of every entry.
     */
    public void initBaseItem()
    {
        for(int i = 0; i < items.length; i++) {
            LeftMenuItem menuItem = new LeftMenuItem(items[i], type[i]);
            menuItem.setIcon(icons[i]);
            menuItems.add(menuItem);
        }

        for(int i = 0; i < secondaryItems.length; i++) {
            final LeftMenuItem secondaryMenuItem = new LeftMenuItem(secondaryItems[i], secondaryType[i]);
            secondaryMenuItem.setIcon(secondaryIcons[i]);
            secondaryMenuItems.add(secondaryMenuItem);
        }
    }

    public void setExtraMenuAction(List<ExtraMenuAction> actions)
    {
        extraMenuActions = actions;

        // The main list is rebuilt from the arrays, so calling this method repeatedly does not
        // accumulate entries.
        this.menuItems.clear();

        for(int i = 0; i < items.length; i++) {
            final LeftMenuItem menuItem = new LeftMenuItem(items[i], type[i]);
            menuItem.setIcon(icons[i]);
            menuItems.add(menuItem);
        }

        // With two actions, they land at positions 5 and 6, and the following entries shift by
        // two, which puts "Assistance" at 7.
        List<LeftMenuItem> menuActions = new ArrayList<>();
        // A null list throws here. Extra items get the type "EXTRA" and carry an icon URL and a
        // target URL instead of a drawable resource.
        for(ExtraMenuAction action : actions) {
            LeftMenuItem menuItem = new LeftMenuItem(action.getDisplayName(), "EXTRA");
            menuItem.setTitle(action.getTitle());
            menuItem.setIconUrl(action.getIconUrl());
            menuItem.setUrl(action.getUrl());
            menuActions.add(menuItem);
        }

        // Extra actions are inserted right after the first separator
        this.menuItems.addAll(5, menuActions);
        this.notifyDataSetChanged();
    }

    public List<ExtraMenuAction> getExtraMenuActions()
    {
        return extraMenuActions;
    }

    @Override
    public int getCount() {
        return showSecondary ? secondaryMenuItems.size() : menuItems.size();
    }

    @Override
    public LeftMenuItem getItem(int position) {
        return showSecondary ? secondaryMenuItems.get(position) : menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 2 is the pot row, fixed at position 1 of the main list, where the "Cagnotte" entry
        // sits.
        if (!showSecondary && position == 1) {
            return 2;
        } else if (!showSecondary) {
            // Extra actions occupy positions 5 through 5 + size - 1, matching where
            // setExtraMenuAction inserts them. With two actions, positions 5 and 6 return type 3,
            // and position 7 falls through to the name check.
            int index = position - 5;
            if (extraMenuActions != null && index >= 0 && index < extraMenuActions.size()) {
                return 3;
            } else {
                // A "-" name gives type 1, a separator; anything else gives type 0, a plain item.
                return menuItems.get(position).getName().equals("-") ? 1 : 0;
            }
        } else {
            return secondaryMenuItems.get(position).getName().equals("-") ? 1 : 0;
        }
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Separator rows cannot be selected, in either list.
        return showSecondary
               ? !secondaryMenuItems.get(position).getName().equals("-")
               : !menuItems.get(position).getName().equals("-");
    }

    @Override
    public int getViewTypeCount()
    {
        // There are four types: 0 plain, 1 separator, 2 pot and 3 extra. ListView offers a
        // recycled convertView only from a row of the same type, which keeps the casts in getView
        // valid.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            MenuItemView menuItemView;
            if (convertView == null) {
                menuItemView = MenuItemView_.build(context);
            } else {
                menuItemView = (MenuItemView) convertView;
            }

            menuItemView.setTitle(getItem(position).getName());
            menuItemView.setIconDrawable(getItem(position).getIcon());

            // The lambda reads the listener field at click time, so a listener set after the view
            // was built is still used.
            menuItemView.setOnClickListener(v -> nextActivityListener.onStartNextActivity(getItem(position)));

            return menuItemView;
        } else if (getItemViewType(position) == 2) {
            PotMenuItemView potMenuItemView;
            if (convertView == null) {
                potMenuItemView = PotMenuItemView_.build(context);
            } else {
                potMenuItemView = (PotMenuItemView) convertView;
            }

            potMenuItemView.setTitle(getItem(position).getName());
            potMenuItemView.setIconDrawable(getItem(position).getIcon());
            potMenuItemView.setPot(pot);

            potMenuItemView.setOnClickListener(v -> nextActivityListener.onStartNextActivity(getItem(position)));

            return potMenuItemView;
        } else if (getItemViewType(position) == 3) {
            MenuItemView menuItemView;
            if (convertView == null) {
                menuItemView = MenuItemView_.build(context);
            } else {
                menuItemView = (MenuItemView) convertView;
            }

            menuItemView.setTitle(getItem(position).getName());
            // Extra rows load their icon from a URL rather than from a drawable resource.
            menuItemView.setIconUrl(getItem(position).getIconUrl());

            menuItemView.setOnClickListener(v -> nextActivityListener.onStartNextActivity(getItem(position)));

            return menuItemView;
        } else {
            // Types 0, 2 and 3 are handled above, so only separators reach this branch, and they
            // have nothing to bind.
            MenuSeparatorView menuSeparatorView;
            if (convertView == null) {
                menuSeparatorView = MenuSeparatorView_.build(context);
            } else {
                menuSeparatorView = (MenuSeparatorView) convertView;
            }

            return menuSeparatorView;
        }
    }

    public void showSecondary(boolean showSecondary) {
        // Counts and view types change with the flag, so the list must redraw.
        this.showSecondary = showSecondary;
        this.notifyDataSetChanged();
    }

    public boolean isShowingSecondary()
    {
        return showSecondary;
    }

    public void setNextActivityListener(NextActivityListener nextActivityListener) {
        this.nextActivityListener = nextActivityListener;
    }

    /**
     * Called with the tapped item for plain, pot and extra rows; separator rows have no click
     * handler.
     */
    public interface NextActivityListener {
        void onStartNextActivity(LeftMenuItem item);
    }
}
