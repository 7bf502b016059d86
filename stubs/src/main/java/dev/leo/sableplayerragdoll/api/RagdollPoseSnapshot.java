// Stand-in for Sable Player Ragdoll's RagdollPoseSnapshot
package dev.leo.sableplayerragdoll.api;

public record RagdollPoseSnapshot(RagdollLimbOptions limbs, float partialTick) {
}
