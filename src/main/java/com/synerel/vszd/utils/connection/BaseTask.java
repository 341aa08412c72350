package com.synerel.vszd.utils.connection;

import java.io.Serializable;

/**
 * Serializable task holding an integer action code and an optional argument array; the
 * one-argument constructor leaves params null.
 */
public class BaseTask implements Serializable {
	private static final long serialVersionUID = -1821695588127535534L;
	public int action;
	public Object[] params; // 可变长参数

	public BaseTask(int action) {
		this.action = action;
		this.params = null;
	}

	public BaseTask(int action, Object[] params) {
		this.action = action;
		this.params = params;
	}
}
