// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Sets @ViewInject fields from findViewById and binds @OnClick / @OnItemClick methods. */
public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(final Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
				&& !c.getName().startsWith("java."); c = c.getSuperclass()) {
			// Only @ViewInject fields are filled here; xUtils 2 also fills @ResInject fields.
			for (Field f : c.getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				if (inject != null) {
					f.setAccessible(true);
					try {
						f.set(target, root.findViewById(inject.value()));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			// Only @OnClick and @OnItemClick are bound, while xUtils 2 also binds its other event
			// annotations such as @OnLongClick.
			for (final Method m : c.getDeclaredMethods()) {
				m.setAccessible(true);
				OnClick click = m.getAnnotation(OnClick.class);
				if (click != null) {
					for (int id : click.value()) {
						root.findViewById(id).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								call(m, target, v);
							}
						});
					}
				}
				OnItemClick itemClick = m.getAnnotation(OnItemClick.class);
				if (itemClick != null) {
					for (int id : itemClick.value()) {
						((AdapterView<?>) root.findViewById(id))
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long rowId) {
										call(m, target, parent, view, position, rowId);
									}
								});
					}
				}
			}
		}
	}

	private static void call(Method m, Object target, Object... args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
