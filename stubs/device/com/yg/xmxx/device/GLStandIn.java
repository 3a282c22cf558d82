package com.yg.xmxx.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GPU (test side): one object that is both libGDX's GL20 and Android's
 * GL10. It draws nothing; names it creates are fresh, shaders compile and link, strings are empty,
 * every other call answers 0, false or null.
 */
public class GLStandIn implements InvocationHandler {

	private int names = 0;

	public static GL10 create() {
		return (GL10) java.lang.reflect.Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class, GL10.class }, new GLStandIn());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (name.startsWith("glCreate") || name.startsWith("glGen")) {
			if (type == int.class) return ++names;
			for (Object arg : args) {
				if (arg instanceof IntBuffer) {
					IntBuffer buffer = (IntBuffer) arg;
					for (int i = buffer.position(); i < buffer.limit(); i++) buffer.put(i, ++names);
				}
			}
			return null;
		}
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int query = (Integer) args[1];
			IntBuffer buffer = (IntBuffer) args[2];
			boolean count = query == GL20.GL_ACTIVE_ATTRIBUTES || query == GL20.GL_ACTIVE_UNIFORMS;
			buffer.put(buffer.position(), count ? 0 : 1);
			return null;
		}
		if (type == String.class) return "";
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		return null;
	}
}
