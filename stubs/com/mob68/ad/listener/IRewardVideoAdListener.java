/*
 * Stand-in for the reward-video network's listener (not its real code): the callbacks that
 * RewardVideoAdManager overrides.
 */
package com.mob68.ad.listener;

import java.util.HashMap;

public interface IRewardVideoAdListener {

    void a();

    void a(HashMap<String, String> params);

    // load error
    void a(String message);

    // show error
    void b(String message);

    // loaded
    void b();

    // clicked
    void a(long time);

    void b(long time);

    // closed, reward given
    void c();

    // shown
    void d();

    // video ended
    void e();

    void f();
}
