/*
 * Identifies JVM annotations by ClassId through Kotlin's internal reflection metadata loader. Both
 * values are built once, on first access to the object. The check method walks a compiled class's
 * own annotations with a visitor and reports whether the repeatable-container meta-annotation is
 * among them.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object JvmAnnotationRegistry {

    val repeatableAnnotationId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    /**
     * Six annotation names, each wrapped as a top-level ClassId, so membership is tested by
     * ClassId equality.
     */
    val annotationClassIds: Set<ClassId> = listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION
        )
        .map(ClassId::topLevel)
        .toSet()

    fun hasRepeatableContainerMetaAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        // The flag only moves from false to true, so a duplicate match changes nothing.
        var hasAnnotation = false

        // Only class-level annotations are scanned. The result is true if any equals the repeatable-container meta-annotation.
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitEnd() {}

            override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                    hasAnnotation = true
                }
                // Returning null means the annotation's arguments are never visited, because only
                // its ClassId matters here.
                return null
            }
        }, null)

        return hasAnnotation
    }
}
