// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.gdt;

/** The adapter's own resource ids (view-tag keys and the GDT logo), which its AAR would bring. */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int tt_mediation_gdt_developer_view_root_tag_key = 0x7f7f0001;
        public static final int tt_mediation_gdt_developer_view_tag_key = 0x7f7f0002;

        private id() {
        }
    }

    public static final class drawable {
        public static final int tt_gdt_logo = 0x7f7e0001;

        private drawable() {
        }
    }
}
