// Stand-in for Minecraft 1.20.1's PoseStack: only the members tetrawear calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    /** push */
    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    /** pop */
    public void m_85849_() {
        if (stack.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        stack.pop();
    }

    /** The current transform; changes to it apply until the next pop. */
    public Matrix4f pose() {
        return stack.peek();
    }
}
