/*
 * Callback that receives a list iterator over Lottie content elements.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

public interface ListIteratorVisitor {
    void visit(ListIterator<Content> listIterator);
}
