// Stands in for PlaceHolderView's ExpandablePlaceHolderView (not served): a scrolling list of annotated view classes, parents toggling their children.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.expand.Parent;
import com.mindorks.placeholderview.annotations.expand.SingleTop;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates and keeps every view in a LinearLayout inside a ScrollView, unlike the real view, which
 * is a RecyclerView that binds rows as they scroll into view.
 */
public class ExpandablePlaceHolderView extends ScrollView {

    private static class Section {
        final boolean singleTop;
        final List<View> children = new ArrayList<>();
        boolean expanded;

        Section(boolean singleTop) {
            this.singleTop = singleTop;
        }
    }

    private final LinearLayout list;
    private final List<Section> parents = new ArrayList<>();

    public ExpandablePlaceHolderView(Context context) {
        this(context, null);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        super.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates the resolver's @Layout, binds its @View fields, calls its @Resolve method and adds the
     * view. A @Parent starts a collapsed section; the views added after it are its children.
     */
    public <T> ExpandablePlaceHolderView addView(T resolver) {
        Class<?> type = resolver.getClass();
        View view = LayoutInflater.from(getContext()).inflate(type.getAnnotation(Layout.class).value(), list, false);
        try {
            for (Field field : type.getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View id = field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (id != null) {
                    field.setAccessible(true);
                    field.set(resolver, view.findViewById(id.value()));
                }
            }
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Resolve.class)) {
                    method.setAccessible(true);
                    // Resolve runs once, when the view is added, whereas the real view calls it
                    // each time a row is bound.
                    method.invoke(resolver);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
        if (type.isAnnotationPresent(Parent.class)) {
            Section section = new Section(type.isAnnotationPresent(SingleTop.class));
            parents.add(section);
            view.setOnClickListener(v -> toggle(section));
        } else if (!parents.isEmpty()) {
            Section parent = parents.get(parents.size() - 1);
            parent.children.add(view);
            view.setVisibility(parent.expanded ? VISIBLE : GONE);
        }
        list.addView(view);
        return this;
    }

    private void toggle(Section section) {
        if (!section.expanded && section.singleTop) {
            for (Section other : parents) {
                show(other, false);
            }
        }
        show(section, !section.expanded);
    }

    private static void show(Section section, boolean expanded) {
        section.expanded = expanded;
        for (View child : section.children) {
            child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
