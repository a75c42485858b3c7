/*
 * Actor that wraps a spine skeleton and its animation player. Loading reads an atlas plus
 * spines/<name>.json. Each act advances and applies the animation, and draw renders the skeleton
 * with one of two renderers. A skeleton that has a clipping attachment at construction goes
 * through a separate polygon batcher, which ends and restarts the caller's batch. Other skeletons
 * draw straight into the caller's batch. initRendering must run before any clipped actor draws,
 * because the static batcher is null until then.
 */
package app.spine;

import v3.Actor;
import v3.Group;

import attachments.ClipAttachment;

import c3.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import c3.a_2;

import b3.Color;

import java.util.Iterator;

import t2.i_2;

import polygon.PolygonBatcher;

import scene.SceneUtils;
import scene.SoundLoader;

import skeleton.AnimationPlayer;
import skeleton.AnimationStateDataModel;
import skeleton.SkeletonDataModel;
import skeleton.SkeletonDrawer;
import skeleton.SkeletonJsonLoader;
import skeleton.SkeletonModel;
import skeleton.SkeletonSlot;

public class SpineActor extends Actor {

    /**
     * Shared by all instances and created only by initRendering.
     */
    public static PolygonBatcher renderer;
    public static SkeletonDrawer sharedRenderer = new SkeletonDrawer();
    public AnimationPlayer animation;
    public SkeletonModel skeleton;
    public boolean clipped;
    public boolean initialized;

    public SpineActor(SkeletonDataModel skeletonData) {
        this.skeleton = new SkeletonModel(skeletonData);
        AnimationStateDataModel stateData = new AnimationStateDataModel(skeletonData);
        this.animation = new AnimationPlayer(stateData);
        // Clipping is detected once, from the attachments present at construction; later
        // attachment changes do not switch the draw path.
        clipped = this.hasClippingSlot();
    }

    /**
     * One name serves as both the atlas name and the JSON file name.
     */
    public static SkeletonDataModel loadSpineByName(String SpineName) {
        return loadSpine(SpineName, SpineName);
    }

    public static SkeletonDataModel loadSpine(String loadTarget, String path) {
        TextureAtlas atlas = SoundLoader.loadAtlas(loadTarget);
        SceneUtils.setAllLinearFilters(atlas.k());
        SkeletonJsonLoader json = new SkeletonJsonLoader(atlas);
        return json.readSkeletonData(i_2.files.internal("spines/" + path + ".json"));
    }

    public static void initRendering() {
        sharedRenderer.setPremultipliedAlpha(true);
        renderer = new PolygonBatcher();
        renderer.setPremultipliedAlpha(true);
    }

    /**
     * Looks only at each slot's current attachment, stopping at the first ClipAttachment found.
     */
    public final boolean hasClippingSlot() {
        Array<SkeletonSlot> slots = this.skeleton.getSlots();
        int i = 0;
        for (int n = slots.size; i < n; ++i) {
            if (slots.get(i).getAttachment() instanceof ClipAttachment) {
                return true;
            }
        }
        return false;
    }

    public final void renderPremultiplied(a_2 batch) {
        // The caller's batch is ended first and restarted last, and the batcher reuses its
        // projection and transform matrices so both draw in the same space.
        batch.end();

        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        renderer.setTransformMatrix(batch.getTransformMatrix());
        renderer.begin();
        sharedRenderer.drawPolygons(renderer, skeleton);
        renderer.end();

        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        renderer.setBlendFunction(770, 771);
        batch.begin();
    }

    public final void renderBatched(a_2 batch) {
        sharedRenderer.draw(batch, skeleton);
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        batch.setBlendFunction(770, 771);
    }

    public void setAnimation(int track, String name, boolean doLoop) {
        animation.setAnimation(track, name, doLoop);
    }

    public void setSkeletonPosition(float boneX, float boneY) {
        skeleton.setPosition(boneX, boneY);
    }


    @Override
    public void setColor(Color font) {
        // Applies the color to every slot in draw order, and the actor's own color is left
        // unchanged because super is not called.
        Iterator iterator = skeleton.getDrawOrder().iterator();

        while (iterator.hasNext()) {
            SkeletonSlot slot = (SkeletonSlot) iterator.next();
            slot.getColor().set(font);
        }
    }

    @Override
    public void act(float delta) {
        // The animation advances first, then poses the skeleton, and only then are world
        // transforms computed. Reordering these would draw a stale pose.
        animation.update(delta);
        animation.apply(skeleton);
        skeleton.updateWorldTransform();

        super.act(delta);
    }

    @Override
    public void setScale(float scale) {
        // Scale goes to the skeleton; the actor's own scale is never set.
        this.skeleton.setScale(scale, scale);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        this.skeleton.setScale(scaleX, scaleY);
    }

    @Override
    public void m0(float scaleX) {
        this.skeleton.setScaleX(scaleX);
    }

    @Override
    public void n0(float scaleY) {
        this.skeleton.setScaleY(scaleY);
    }

    @Override
    public void draw(a_2 batch, float parentAlpha) {
        if (!clipped) {
            renderBatched(batch);
        }
        else {//if has clipping slot
            renderPremultiplied(batch);
        }
    }

    /**
     * posX and posY set the skeleton's position, not the actor's. The animation plays on track 0.
     */
    public SpineActor(String animName, String spineName, float posX, float posY, boolean doLoop, Group parentStage) {
        this(loadSpineByName(animName));

        setSkeletonPosition(posX, posY);
        setAnimation(0, spineName, doLoop);

        if (parentStage != null)
            parentStage.addActor(this);
    }
}
