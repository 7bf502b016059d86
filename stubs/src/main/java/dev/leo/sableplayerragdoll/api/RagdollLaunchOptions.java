// Stand-in for Sable Player Ragdoll's RagdollLaunchOptions: no physics here to tune
package dev.leo.sableplayerragdoll.api;

public class RagdollLaunchOptions {
    public static RagdollLaunchOptions builder() { return new RagdollLaunchOptions(); }

    public RagdollLaunchOptions wailing(RagdollWailingOptions wailing) { return this; }

    public RagdollLaunchOptions build() { return this; }
}
