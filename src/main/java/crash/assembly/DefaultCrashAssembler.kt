package crash.assembly

import android.content.Context
import com.apm.insight.CrashType

/** The assembler of most crash types; order is the type's place among them. */
class DefaultCrashAssembler(
    type: CrashType,
    context: Context?,
    config: ConfigHolder?,
    session: CrashSession?,
    @JvmField val order: Int
) : CrashAssembler(type, context, config, session)
