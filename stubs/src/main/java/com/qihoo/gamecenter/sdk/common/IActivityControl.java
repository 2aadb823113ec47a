// Stand-in for the 360 SDK's IActivityControl (SDK-internal): marks the host activity that runs
// a module; the host takes the module's control through its setActivityControl method.
package com.qihoo.gamecenter.sdk.common;

public interface IActivityControl {
}
