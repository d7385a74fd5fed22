/*
 * Carries the outcome of a WeChat login or share: one of four states, plus a code that the
 * one-argument constructor leaves null.
 */
package com.torletor.readdog.event;

/** WeChat's answer to a login or share, posted on EventBus. */
public class WeiXinCodeEvent {

    public enum AuthorizationState {
        LoginSuccess, ShareSuccess, Cancel, Failure
    }

    private final AuthorizationState state;
    /**
     * The code is null whenever the state-only constructor was used, so readers check it before
     * use.
     */
    private final String code;

    public WeiXinCodeEvent(AuthorizationState state) {
        this(state, null);
    }

    public WeiXinCodeEvent(AuthorizationState state, String code) {
        this.state = state;
        this.code = code;
    }

    public AuthorizationState getState() {
        return state;
    }

    public String getCode() {
        return code;
    }
}
