package embedded.vfmaterial.item;

import com.bykv.vk.openvk.TTVfObject;

import java.util.List;

/**
 * CSJ feed ads that share one group_id, shown together as one material.
 */
public class VfObjectGroup {

    public final List<TTVfObject> objects;

    public VfObjectGroup(List<TTVfObject> objects) {
        this.objects = objects;
    }
}
