// Stand-in for brigadier's Suggestions: the completion texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> texts) {
}
