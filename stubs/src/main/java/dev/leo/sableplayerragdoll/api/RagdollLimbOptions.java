// Stand-in for Sable Player Ragdoll's RagdollLimbOptions
package dev.leo.sableplayerragdoll.api;

public record RagdollLimbOptions() {
    public static RagdollLimbOptions defaults() { return new RagdollLimbOptions(); }
}
