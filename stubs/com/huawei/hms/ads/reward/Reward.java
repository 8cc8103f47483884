/*
 * Stand-in for Huawei's ads SDK (not the real SDK): the reward that a rewarded ad grants once
 * watched long enough. The project reads nothing from it.
 */
package com.huawei.hms.ads.reward;

/**
 * Unlike Huawei's Reward, this one carries no name or amount.
 */
public class Reward {
}
