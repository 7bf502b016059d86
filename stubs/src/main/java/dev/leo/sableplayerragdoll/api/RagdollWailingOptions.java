// Stand-in for Sable Player Ragdoll's RagdollWailingOptions: no physics here to tune
package dev.leo.sableplayerragdoll.api;

public class RagdollWailingOptions {
    public static RagdollWailingOptions builder() { return new RagdollWailingOptions(); }

    public RagdollWailingOptions stiffness(double stiffness) { return this; }

    public RagdollWailingOptions durationTicks(int ticks) { return this; }

    public RagdollWailingOptions intervalTicks(int ticks) { return this; }

    public RagdollWailingOptions build() { return this; }
}
