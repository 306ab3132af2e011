// Stand-in for NeoForge's IPayloadContext: work for the receiver's main thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

@FunctionalInterface
public interface IPayloadContext {
    CompletableFuture<Void> enqueueWork(Runnable task);
}
