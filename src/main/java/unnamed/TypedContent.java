/*
 * Pairs a type string with a content string, both set by the constructor and read through getters.
 */
package unnamed;

public class TypedContent {
    String type;
    String content;

    public TypedContent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
