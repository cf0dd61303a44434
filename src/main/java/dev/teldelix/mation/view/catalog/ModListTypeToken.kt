package dev.teldelix.mation.view.catalog

import com.google.gson.reflect.TypeToken
import dev.teldelix.mation.internet.model.ModServerModel

/* Gson type token for reading a collection of ModServerModel */
class ModListTypeToken: TypeToken<Collection<ModServerModel>>() {}
