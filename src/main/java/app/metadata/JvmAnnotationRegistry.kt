package app.metadata

import binary.BinaryClass
import names.ClassId
import source.SourceElement
import provider.JvmAnnotationNames
import provider.z_2

object JvmAnnotationRegistry {

    val repeatableAnnotationId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    /**
     * Each name becomes a top-level class id. The set drops duplicates.
     */
    val annotationClassIds: Set<ClassId> = listOf(
            JvmAnnotationNames.a,
            JvmAnnotationNames.k,
            JvmAnnotationNames.l,
            JvmAnnotationNames.d,
            JvmAnnotationNames.f,
            JvmAnnotationNames.i
        )
        .map(ClassId::topLevel)
        .toSet()

    fun hasMetadataAnnotation(klass: BinaryClass): Boolean {
        var hasAnnotation = false

        // Only class-level annotations are scanned. The result is true if any equals z_2.a.a().
        klass.loadClassAnnotations(object : BinaryClass.AnnotationVisitor {
            override fun visitEnd() {}

            override fun visitAnnotation(classId: ClassId, source: SourceElement): BinaryClass.AnnotationArgumentVisitor? {
                if (classId == z_2.a.a()) {
                    hasAnnotation = true
                }
                // Returning null skips the annotation's arguments, because only its presence
                // matters.
                return null
            }
        }, null)

        return hasAnnotation
    }
}
