/*
 * Custom bottom bar that builds one tab per module, with the DASHBOARD module as a larger center
 * tab and the rest split to its left and right, then plays scale-in animations on them.
 * internalDraw throws away all children and rebuilds them each time the module list is set or the
 * size changes. Tapping a tab highlights it and posts an OpenModuleEvent on the default EventBus.
 * selectModule highlights a tab by module id, or stores the id until tabs exist, and every rebuild
 * applies the stored id again.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class GBToolbar extends RelativeLayout implements View.OnClickListener {

    private static final float ICON_SCALE_DESELECTED = 0.9f;
    private static final float ICON_SCALE_SELECTED = 1.1f;

    /**
     * Holds the center tab first, then the side tabs in the order they were built; it stays null
     * until the first draw with modules, and selectModule uses that null to choose between
     * highlighting and storing.
     */
    private List<View> mTabViews;
    /**
     * Upper bound on the module count, read from resources in init and checked by setModules.
     */
    private int mMaxItems;
    private List<Module> mModules = new ArrayList<>();
    /**
     * Kept across rebuilds, so the highlight can be restored at the end of internalDraw.
     */
    private Module.ModuleId mSelectedModuleId;


    public GBToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GBToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public Module.ModuleId getSelectedModuleId() {
        return mSelectedModuleId;
    }

    @Override
    public void onClick(View v) {
        // The highlight runs before the post, so getSelectedModuleId already returns the tapped
        // module when the event is posted.
        updateTabSelection(v);
        final Module module = (Module) v.getTag();
        EventBus.getDefault().post(new OpenModuleEvent.Builder().setModule(module).build());
    }

    /**
     * With tabs built, only a matching tab is highlighted and, through updateTabSelection, all
     * others are reset; an id with no tab changes nothing.
     */
    public void selectModule(Module.ModuleId moduleId) {
        if (mTabViews != null) {
            for (int i = 0; i < mTabViews.size(); i++) {
                final Module module = (Module) mTabViews.get(i).getTag();
                if (module.getModuleId() == moduleId) {
                    updateTabSelection(mTabViews.get(i));
                }
            }
        } else {
            mSelectedModuleId = moduleId;
        }
    }

    public void setModules(List<Module> modules) {
        // The check comes before the assignment, so a list that is too long leaves the old modules
        // and views in place; a null list fails here with NullPointerException.
        if (modules.size() > mMaxItems) {
            throw new IllegalArgumentException("Cannot show more modules than maxImtems!");
        }

        mModules = modules;

        internalDraw();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A rebuild is needed because the side tab width is computed from getWidth().
        internalDraw();
    }

    private void init(Context context) {
        // Only the limit is read here; tabs are built later by setModules or onSizeChanged.
        mMaxItems = context.getResources().getInteger(R.integer.max_modules);
    }

    private void internalDraw() {
        // In the layout editor preview nothing is removed or built.
        if (isInEditMode()) {
            return;
        }

        removeAllViews();

        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        View divider = inflater.inflate(R.layout.gb_toolbar_divider, this, false);
        final View dividerCircle = divider.findViewById(R.id.toolbar_divider_circle);

        ViewGroup.LayoutParams circleLp = dividerCircle.getLayoutParams();
        circleLp.width = context.getResources().getDimensionPixelSize(R.dimen.gb_toolbar_divider_circle_width);
        dividerCircle.setLayoutParams(circleLp);
        // The divider spans the full width at a fixed height and sits at the top; the white strip
        // below sits at the bottom.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.gb_toolbar_divider_height));
        lp.addRule(ALIGN_PARENT_TOP);
        divider.setLayoutParams(lp);

        addView(divider);

        final View bottom = new View(context);
        bottom.setBackgroundResource(android.R.color.white);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.gb_toolbar_magic_margin));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        bottom.setLayoutParams(lp);

        addView(bottom);

        if (mModules == null || mModules.isEmpty()) {
            return;
        }

        mTabViews = new ArrayList<>();

        final int toolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.gb_toolbar_size);
        final int centerTabWidth = context.getResources().getDimensionPixelSize(R.dimen.gb_toolbar_center_item_width);

        // The number of side tabs, all modules except the center one.
        int sideTabCount = mModules.size() - 1;

        int sideTabWidth = context.getResources().getDimensionPixelSize(R.dimen.gb_toolbar_item_width);

        if (sideTabCount > 0) {
            // Shrinks side tabs in 5 px steps until they fit beside the center tab, e.g. 4 side
            // tabs of 80 px plus 120 px in a 400 px bar shrink to 70 px. If the width is 0 before
            // layout, this loop keeps going until sideTabWidth turns negative.
            while (sideTabCount * sideTabWidth + centerTabWidth > getWidth()) {
                sideTabWidth -= 5;
            }
        }

        Module centerModule = null;

        for (Module module : mModules) {
            if (module.getModuleId() == Module.ModuleId.DASHBOARD) {
                centerModule = module;
                break;
            }
        }

        // A module list without DASHBOARD throws NullPointerException here, because the center tab
        // must show that module.
        Objects.requireNonNull(centerModule);

        View item = inflater.inflate(R.layout.gb_toolbar_item, this, false);
        // A fixed id lets the nearest side tabs anchor to the center tab with LEFT_OF and
        // RIGHT_OF.
        item.setId(R.id.mygrozbeckert);

        AnimatorSet scaleInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.scale_in);
        scaleInAnimator.setTarget(item);

        int largeIconWidthHeight = context.getResources().getDimensionPixelSize(R.dimen.gb_toolbar_large_icon_size);


        ((TextView) item.findViewById(R.id.gb_toolbar_icon_title)).setText(context.getString(R.string.mygrozbeckert));

        ImageView icon = item.findViewById(R.id.gb_toolbar_icon);
        ViewGroup.LayoutParams iconLp = icon.getLayoutParams();
        iconLp.width = largeIconWidthHeight;
        iconLp.height = largeIconWidthHeight;
        icon.setLayoutParams(iconLp);
        icon.setImageResource(centerModule.getIcon());


        lp = new LayoutParams(centerTabWidth, toolbarHeight);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(CENTER_VERTICAL);

        addView(item, lp);
        item.setOnClickListener(this);
        item.setTag(centerModule);

        mTabViews.add(item);

        // Each left tab is placed LEFT_OF the one built before it, so the left tabs grow outward
        // from the center.
        int lastLeftAnimatedViewId = item.getId();

        List<Module> modules = new ArrayList<Module>(mModules);
        List<Animator> rightAnimators = new ArrayList<Animator>();
        List<Animator> leftAnimators = new ArrayList<Animator>();
        modules.remove(centerModule);

        // Taken from the full list, including the center module: 5 modules give 2 left and 2
        // right, 4 give 2 left and 1 right, and 2 give 1 left and none right.
        final int leftCount = mModules.size() / 2;

        List<Module> leftModules = modules.subList(0, leftCount);
        // subList is a view, so the reverse reorders the start of modules itself and the left tab
        // nearest the center is built first. For example, [A, B, C, D] becomes [B, A, C, D]: B
        // sits left of the center, A left of B, C right of the center and D right of C.
        Collections.reverse(leftModules);

        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            item = inflater.inflate(R.layout.gb_toolbar_item, this, false);
            // Side tabs use the enum ordinal as their view id, and the LEFT_OF and RIGHT_OF rules
            // of the next tab refer to it.
            item.setId(module.getModuleId().ordinal());
            ((TextView) item.findViewById(R.id.gb_toolbar_icon_title)).setText(module.getNameRes());
            ((ImageView) item.findViewById(R.id.gb_toolbar_icon)).setImageResource(module.getIcon());
            lp = new LayoutParams(sideTabWidth, toolbarHeight);
            if (i < leftCount) {
                lp.addRule(LEFT_OF, lastLeftAnimatedViewId);
            } else {
                lp.addRule(RIGHT_OF, lastLeftAnimatedViewId);
            }

            lp.addRule(CENTER_VERTICAL);

            addView(item, lp);

            // after the last left item, right items are anchored to the center item again
            lastLeftAnimatedViewId = i - leftCount + 1 == 0 ? R.id.mygrozbeckert : item.getId();

            item.setOnClickListener(this);
            item.setTag(module);

            mTabViews.add(item);

            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.scale_in);
            animatorSet.setTarget(item);
            animatorSet.setDuration(300);

            if (i < leftCount) {
                // Delays start at 400 ms and grow by 100 ms per tab on each side, so both sides
                // open out from the center at the same pace. With 2 tabs per side, the inner pair
                // starts at 400 ms and the outer pair at 500 ms.
                animatorSet.setStartDelay(100 * leftAnimators.size() + 400);
                leftAnimators.add(animatorSet);
            } else {
                animatorSet.setStartDelay(100 * rightAnimators.size() + 400);
                rightAnimators.add(animatorSet);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet childSet = new AnimatorSet();
        // Merging both lists lets one child set start every side tab together with the center
        // scale-in, while each tab keeps its own delay.
        leftAnimators.addAll(rightAnimators);
        childSet.playTogether(leftAnimators);
        animatorSet.playTogether(scaleInAnimator, childSet);
        animatorSet.start();

        // select current item
        if (mSelectedModuleId != null) {
            // removeAllViews dropped the highlighted views, so the stored id is applied to the new
            // tabs.
            selectModule(mSelectedModuleId);
        }
    }

    /**
     * Tints the given tab with the accent color and animates it up to 1.1, sets every other tab
     * back to no tint and 0.9 at once, and stores the given tab's module id. A view not in
     * mTabViews leaves all tabs reset and the stored id unchanged.
     */
    private void updateTabSelection(View view) {
        for (int i = 0; i < mTabViews.size(); i++) {
            View item = mTabViews.get(i);
            ImageView icon = item.findViewById(R.id.gb_toolbar_icon);
            if (item == view) {
                icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                icon.animate().setDuration(150).scaleX(ICON_SCALE_SELECTED).scaleY(ICON_SCALE_SELECTED).start();
                mSelectedModuleId = ((Module) view.getTag()).getModuleId();
            } else {
                icon.setColorFilter(null);
                icon.setScaleX(ICON_SCALE_DESELECTED);
                icon.setScaleY(ICON_SCALE_DESELECTED);
            }
        }
    }

}
