/*
 * Holds one SessionCreator whose inherited slots lazily build a SessionManager, SessionController
 * and SessionFlow on first access through the static getters. The flow is replaceable through
 * setSessionFlow, which fills the slot so the default is not built afterwards.
 */
package com.synerel.sdk.custom;

import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.control.flow.SessionFlow;
import com.synerel.sdk.session.manager.SessionManager;

public class SessionCreator extends SDKBaseCreator<SessionManager, SessionController, SessionFlow> {
	private static SessionCreator sInstance = new SessionCreator();

	@Override
	protected SessionFlow createDefaultFlow() {
		synchronized (SessionCreator.class) {
			return new SessionFlow();
		}
	}

	@Override
	protected SessionManager createDefaultManager() {
		synchronized (SessionCreator.class) {
			return new SessionManager();
		}
	}

	@Override
	protected SessionController createDefaultController() {
		synchronized (SessionCreator.class) {
			return new SessionController();
		}
	}

	public final static SessionManager getSessionManager() {
		return sInstance.getManager();
	}

	public final static SessionController getSessionController() {
		return sInstance.getController();
	}

	public final static SessionFlow getSessionFlow() {
		return sInstance.getFlow();
	}

	/**
	 * Passing null empties the slot, so the next getSessionFlow builds a new default SessionFlow.
	 */
	public static void setSessionFlow(SessionFlow sessionFlow) {
		sInstance.setCustomFlow(sessionFlow);
	}
}
