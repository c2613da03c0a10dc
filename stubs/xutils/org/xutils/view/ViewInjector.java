// Stand-in for xUtils3's view injector (x.view()), written for this app: sets @ViewInject fields and
// hooks @Event methods up as click listeners, by reflection, from the handler's class up to the Android
// framework classes.
package org.xutils.view;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewInjector {

	public void inject(Object handler, View root) {
		for (Class<?> cls = handler.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = root.findViewById(viewInject.value());
				if (view != null) {
					try {
						field.setAccessible(true);
						field.set(handler, view);
					} catch (IllegalAccessException ex) {
						throw new RuntimeException(ex);
					}
				}
			}
			for (Method method : cls.getDeclaredMethods()) {
				Event event = method.getAnnotation(Event.class);
				if (event == null) {
					continue;
				}
				for (int id : event.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						// Every @Event becomes a click listener here, unlike xUtils3, whose Event
						// can name other listener types.
						view.setOnClickListener(new EventListener(handler, method));
					}
				}
			}
		}
	}

	public void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	private static boolean isFrameworkClass(Class<?> cls) {
		String name = cls.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}

	private static class EventListener implements View.OnClickListener {
		private final Object handler;
		private final Method method;

		EventListener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
			method.setAccessible(true);
		}

		@Override
		public void onClick(View v) {
			try {
				if (method.getParameterTypes().length == 0) {
					method.invoke(handler);
				} else {
					method.invoke(handler, v);
				}
			} catch (InvocationTargetException ex) {
				throw new RuntimeException(ex.getCause());
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
		}
	}
}
